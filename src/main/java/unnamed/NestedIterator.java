/*
 * Flattens a GroupedValues into one iterator by walking its list of groups and, in turn, each
 * group's values.
 */
package unnamed;

public final class NestedIterator extends ReadOnlyIterator {
    public final ReadOnlyIterator outerIterator;
    public ReadOnlyIterator innerIterator;

    public NestedIterator(GroupedValues source) {
        outerIterator = ((BundleCollection) source.groups.values()).listIterator(0);
        // Starts empty, so the first next call pulls in the first group.
        innerIterator = EmptyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return innerIterator.hasNext() || outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next group only once the current one is used up, one group per call.
        if (!innerIterator.hasNext()) {
            innerIterator = ((ValueCollection) outerIterator.next()).valueIterator();
        }
        return innerIterator.next();
    }
}
