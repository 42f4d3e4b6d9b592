/*
 * Base for read-only maps. Every mutator throws UnsupportedOperationException, and lookups go
 * through the abstract get. The entry, key and value views are built on first use and cached in
 * transient fields. Those builders cast this to ArrayBackedMap and read its keysAndValues and
 * entryCount, so each subclass must be an ArrayBackedMap or they throw ClassCastException. For
 * serialization a SerializedMap is written in place of the map, and reading the map directly is
 * refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public abstract class ImmutableMapBase implements Map, Serializable {

    private static final long serialVersionUID = 912559L;
    public transient MapEntrySet entrySetView;
    public transient MapKeySet keySetView;
    public transient MapValueList valuesView;

    public static MapBuilder builder() {
        return new MapBuilder(4);
    }

    public static ImmutableMapBase copyOf(final Map map) {
        // A map that is already immutable comes back as is; a sorted one is always rebuilt.
        if (map instanceof ImmutableMapBase && !(map instanceof SortedMap)) {
            return (ImmutableMapBase) map;
        }
        Set set = map.entrySet();
        int size = set instanceof Collection ? ((Collection) set).size() : 4;
        // The builder is presized to the source's entry count before all entries are copied.
        MapBuilder builder = new MapBuilder(size);
        builder.putAll(set);
        return builder.build(true);
    }

    /**
     * Always throws, so a stream can only hold this map in the form that writeReplace supplies.
     */
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        // True only when get returns non-null, so a key whose lookup yields null reads as absent.
        return this.get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        return this.values().contains(value);
    }

    @Override
    public final boolean equals(Object o) {
        return MapSupport.mapEquals(o, this);
    }

    @Override
    public final ImmutableSetBase entrySet() {
        MapEntrySet v = this.entrySetView;
        // The view is built on the first call and the same instance is returned on every later
        // call.
        if (v == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            v = new MapEntrySet(map, map.keysAndValues, map.entryCount);
            return this.entrySetView = v;
        }
        return v;
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        Object value = this.get(obj);
        return value != null ? value : defaultValue;
    }

    @Override
    public final ImmutableSetBase keySet() {
        MapKeySet v = this.keySetView;
        if (v == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            // The key view and the value view share keysAndValues, starting at offsets 0 and 1,
            // and both span entryCount entries.
            v = new MapKeySet(map, new MapValueList(map.keysAndValues, 0, map.entryCount));
            return this.keySetView = v;
        }
        return v;
    }

    @Override
    public final int hashCode() {
        // Computed from the entry set, so two maps with equal entries hash alike whatever their
        // subclass.
        return FloatUtils.setHashCode(this.entrySet());
    }

    @Override
    public final ImmutableCollectionBase values() {
        MapValueList v = this.valuesView;
        if (v == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            v = new MapValueList(map.keysAndValues, 1, map.entryCount);
            return this.valuesView = v;
        }
        return v;
    }

    @Override
    public final boolean isEmpty() {
        return ((ArrayBackedMap) this).size() == 0;
    }

    @Override
    public final Object put(Object k, Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return MapSupport.mapToString(this);
    }

    /**
     * Java serialization writes this SerializedMap instead of the map itself.
     */
    public Object writeReplace() {
        return new SerializedMap(this);
    }
}
