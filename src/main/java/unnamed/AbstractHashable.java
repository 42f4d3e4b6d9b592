/*
 * Abstract HashableValue base that holds a memoizedHashCode field and leaves
 * computeHashCode(HashState) to subclasses.
 */
package unnamed;

public abstract class AbstractHashable implements HashableValue {
    protected int memoizedHashCode;

    public abstract int computeHashCode(HashState hashState);
}
