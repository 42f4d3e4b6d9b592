/*
 * Map view over a multimap's key-to-collection storage (submap), whose values are wrapped
 * collections tied to the multimap for each key. Size, hashing, equality and string form delegate
 * directly to submap. remove keeps the multimap's totalSize in step, and clear uses
 * multimap.clear() when submap is the whole map. The entrySet and values views are created on
 * first use and cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public class WrappedMultimapMap extends AbstractMap {
  public final transient Map submap;
  public final AbstractMultimap multimap;
  public transient WrappedEntrySet entrySetView;
  public transient WrappedValues valuesView;

  public WrappedMultimapMap(AbstractMultimap multimap, Map submap) {
    super();
    this.multimap = multimap;
    this.submap = submap;
  }

  @Override
  public final void clear() {
    AbstractMultimap multimap = this.multimap;
    Map map = multimap.map;
    // When this view covers the whole backing map, the multimap's own clear is used; otherwise
    // entries are removed one at a time through WrappedIterator rather than clearing submap
    // directly.
    if (submap == map) {
      multimap.clear();
      return;
    }
    WrappedIterator iterator = new WrappedIterator(WrappedMultimapMap.this);
    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }
  }

  @Override
  public final boolean containsKey(Object obj) {
    Map map = this.submap;
    boolean contains = false;
    // getClass throws NullPointerException outside the try if submap is null. Inside the try, maps
    // that reject the key type or null keys make the result false instead of throwing.
    map.getClass();
    try {
      contains = map.containsKey(obj);
    }
    catch (ClassCastException | NullPointerException e) {
    }
    return contains;
  }

  @Override
  public final Set entrySet() {
    WrappedEntrySet wrappedEntrySet = this.entrySetView;
    if (wrappedEntrySet == null) {
      wrappedEntrySet = new WrappedEntrySet(this);
      this.entrySetView = wrappedEntrySet;
    }
    return wrappedEntrySet;
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || this.submap.equals(obj);
  }

  /**
   * Returns null for an absent or rejected key. Stored values are cast to List, and RandomAccess
   * lists get WrappedRandomAccessList so the view keeps that marker.
   */
  @Override
  public final Object get(Object obj) {
    Collection<Object> collection;
    Map map = this.submap;
    map.getClass();
    WrappedCollection wrappedCollection = null;
    try {
      collection = (Collection) map.get(obj);
    } catch (ClassCastException | NullPointerException e) {
      collection = null;
    }
    if (collection != null) {
      AbstractMultimap multimap = this.multimap;
      List valueCollection = (List) collection;
      if (valueCollection instanceof RandomAccess) {
        wrappedCollection = new WrappedRandomAccessList((MultimapImpl) multimap, obj, valueCollection, null);
      } else {
        wrappedCollection = new WrappedCollection((MultimapImpl) multimap, obj, valueCollection, null);
      }
    }
    return wrappedCollection;
  }

  @Override
  public final int hashCode() {
    return this.submap.hashCode();
  }

  @Override
  public Set keySet() {
    return this.multimap.keySet();
  }

  /**
   * Worked example: a key holding 3 values with totalSize 10 leaves totalSize 7 and returns a new
   * 3-element collection. The original collection is cleared, so existing wrapped views for that
   * key see it as empty.
   */
  @Override
  public final Object remove(Object obj) {
    Collection<Object> collection = (Collection) this.submap.remove(obj);
    if (collection == null) {
      return null;
    }
    AbstractMultimap multimap = this.multimap;
    Collection valueCollection = multimap.createCollection();
    valueCollection.addAll(collection);
    int size = collection.size();
    multimap.totalSize -= size;
    collection.clear();
    return valueCollection;
  }

  @Override
  public final int size() {
    return this.submap.size();
  }

  @Override
  public final String toString() {
    return this.submap.toString();
  }

  @Override
  public final Collection values() {
    WrappedValues values = this.valuesView;
    if (values == null) {
      values = new WrappedValues(this);
      this.valuesView = values;
    }
    return values;
  }

  /**
   * Wraps a raw entry the same way get wraps a value, pairing the key with a List-based wrapped
   * collection bound to the multimap.
   */
  public final EntryPair wrapEntry(Map.Entry entry) {
    Object key = entry.getKey();
    Collection<Object> value = (Collection) entry.getValue();
    AbstractMultimap multimap = this.multimap;
    List valueCollection = (List) value;
    WrappedCollection wrapped;
    if (valueCollection instanceof RandomAccess) {
      wrapped = new WrappedRandomAccessList((MultimapImpl) multimap, key, valueCollection, null);
    } else {
      wrapped = new WrappedCollection((MultimapImpl) multimap, key, valueCollection, null);
    }
    return new EntryPair(key, wrapped);
  }
}
