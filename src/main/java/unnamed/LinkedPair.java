package unnamed;

/**
 * Two {@code ViewHolderRef}s plus the link {@code kind}; {@code sameInstance} tells whether
 * both ends are the same object.
 */
public final class LinkedPair {
    public final ViewHolderRef first;
    public final ViewHolderRef second;
    public final int kind;
    public final boolean sameInstance;

    public LinkedPair(ViewHolderRef first, ViewHolderRef second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        // This is an identity check, so two distinct refs that are equal still give false.
        this.sameInstance = first == second;
    }
}
