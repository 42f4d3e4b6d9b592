/*
 * Concrete iterator type for a persistent hash map builder, for use where an instance of the
 * abstract base iterator is needed.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderBaseIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator;

/**
 * Adds nothing to PersistentHashMapBuilderBaseIterator and walks the builder along the given path.
 */
public final class TrieEntryIterator extends PersistentHashMapBuilderBaseIterator {
    public TrieEntryIterator(PersistentHashMapBuilder builder, TrieNodeBaseIterator[] path) {
        super(builder, path);
    }
}
