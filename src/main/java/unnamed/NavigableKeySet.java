/*
 * NavigableSet view over the keys of a NavigableMap. Each key query delegates to the matching key
 * method of the map. Each range or descending view wraps the corresponding submap in a new
 * NavigableKeySet that carries the same backingMap. The poll methods remove through an iterator,
 * and the short SortedSet overloads use the java.util bounds: headSet excludes its bound, tailSet
 * includes it, and subSet includes the lower bound but excludes the upper.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySet extends AbstractKeySet implements NavigableSet {
    /**
     * Passed unchanged to every derived view, while each view gets its own narrowed NavigableMap.
     */
    public final KeyedMap backingMap;

    public NavigableKeySet(KeyedMap map, NavigableMap navigableMap) {
        super(map, navigableMap);
        this.backingMap = map;
    }

    @Override
    public final Object ceiling(Object obj) {
        return getMap().ceilingKey(obj);
    }

    @Override
    public final NavigableMap getMap() {
        // Casts the inherited map field, which must hold a NavigableMap or this throws
        // ClassCastException.
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override
    public final Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        NavigableMap navigableMapDescendingMap = getMap().descendingMap();
        return new NavigableKeySet(this.backingMap, navigableMapDescendingMap);
    }

    @Override
    public final Object floor(Object obj) {
        return getMap().floorKey(obj);
    }

    @Override
    public final NavigableSet headSet(Object obj, boolean z2) {
        NavigableMap navigableMapHeadMap = getMap().headMap(obj, z2);
        return new NavigableKeySet(this.backingMap, navigableMapHeadMap);
    }

    @Override
    public final Object higher(Object obj) {
        return getMap().higherKey(obj);
    }

    @Override
    public final Object lower(Object obj) {
        return getMap().lowerKey(obj);
    }

    @Override
    public final Object pollFirst() {
        // Casts iterator() to WrappedIterator and removes through it. On an empty set it returns
        // null and changes nothing.
        WrappedIterator iterator = (WrappedIterator) iterator();
        if (iterator.hasNext()) {
            Object objNext = iterator.next();
            iterator.remove();
            return objNext;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // Takes the greatest element through the descending view's iterator and removes it there.
        // Returns null when the set is empty.
        Iterator itDescendingIterator = descendingIterator();
        if (itDescendingIterator.hasNext()) {
            Object objNext = itDescendingIterator.next();
            itDescendingIterator.remove();
            return objNext;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object obj, boolean z2, Object obj2, boolean z3) {
        NavigableMap navigableMapSubMap = getMap().subMap(obj, z2, obj2, z3);
        return new NavigableKeySet(this.backingMap, navigableMapSubMap);
    }

    @Override
    public final NavigableSet tailSet(Object obj, boolean z2) {
        NavigableMap navigableMapTailMap = getMap().tailMap(obj, z2);
        return new NavigableKeySet(this.backingMap, navigableMapTailMap);
    }

    @Override
    public final SortedSet headSet(Object obj) {
        // The bound is excluded: with keys 1, 2, 3, headSet(2) yields {1}.
        return headSet(obj, false);
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        // Lower bound included, upper excluded: with keys 1, 2, 3, subSet(1, 3) yields {1, 2}.
        return subSet(obj, true, obj2, false);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        // The bound is included: with keys 1, 2, 3, tailSet(2) yields {2, 3}.
        return tailSet(obj, true);
    }
}
