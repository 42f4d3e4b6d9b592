package unnamed;

/**
 * Adds nothing to TrieIteratorBase and walks the builder along the given path.
 */
public final class TrieEntryIterator extends TrieIteratorBase {
    public TrieEntryIterator(TrieMapBuilder builder, TrieNodeCursor[] path) {
        super(builder, path);
    }
}
