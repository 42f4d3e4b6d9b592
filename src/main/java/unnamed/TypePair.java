/*
 * Immutable pair of elements with an index. same records, at construction, whether both elements
 * are the identical object, not merely equal.
 */
package unnamed;

public final class TypePair {
    public final PairElement first;
    public final PairElement second;
    public final int index;
    public final boolean same;

    public TypePair(PairElement first, PairElement second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
        this.same = first == second;
    }
}
