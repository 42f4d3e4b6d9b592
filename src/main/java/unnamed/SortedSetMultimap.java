/*
 * Multimap whose per-key values are sorted sets. get defaults to getSortedSet, so implementers
 * supply getSortedSet and keySet.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

@NonNullDefaults
public interface SortedSetMultimap<K, V> extends Multimap<K, V> {
    @Override
    Set keySet();

    @Override
    default Collection get(Object obj) {
        return getSortedSet(obj);
    }

    SortedSet getSortedSet(Object obj);
}
