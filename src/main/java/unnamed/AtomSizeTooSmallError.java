/*
 * Holds an atom's type, size and minimum header size, and prints them in a readable form when kind
 * is 0.
 */
package unnamed;

public final class AtomSizeTooSmallError implements NotificationHandler {
    public long atomSize;
    public int atomType;
    public int minHeaderSize;
    public final int kind;

    /**
     * Leaves the atom fields at their defaults; with a nonzero kind, toString uses Object's
     * default text.
     */
    public AtomSizeTooSmallError(int kind) {
        this.kind = kind;
    }

    /**
     * Always sets kind 0, so toString prints the detailed form with all three fields.
     */
    public AtomSizeTooSmallError(int atomType, long atomSize, int minHeaderSize) {
        this.kind = 0;
        this.atomType = atomType;
        this.atomSize = atomSize;
        this.minHeaderSize = minHeaderSize;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder("AtomSizeTooSmall{type=");
                sb.append(TimeUtils.formatType(this.atomType));
                sb.append(", size=");
                sb.append(this.atomSize);
                sb.append(", minHeaderSize=");
                return StringBuilders.appendAndBuild(this.minHeaderSize, "}", sb);
            default:
                // Reached for every nonzero kind.
                return super.toString();
        }
    }
}
