package unnamed;

/**
 * Represents list that can only contain {@code int} values.
 */
public interface IntList extends CopyableList<Integer> {
    IntList mutableCopy();

    /**
     * The capacity hint is ignored, so this gives the same result as mutableCopy().
     */
    @Override
    default CopyableList mutableCopyWithCapacity(int capacity) {
        return mutableCopy();
    }
}
