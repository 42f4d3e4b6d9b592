/*
 * Map wrapper that calls owner.f() before each mutating call (clear, put, putAll, remove). It
 * forwards every read, and equals, hashCode and toString, to the delegate. The entry, key and
 * value views are returned wrapped in the checked set and collection types with the same owner,
 * not as the delegate's raw views.
 */
package unnamed;

import com.ralrero.protobuf.y4;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MutabilityCheckedMap implements Map {
   public final y4 owner;
   public final Map delegate;

   public MutabilityCheckedMap(y4 owner, Map delegate) {
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final void clear() {
      this.owner.f();
      this.delegate.clear();
   }

   @Override
   public final boolean containsKey(Object key) {
      return this.delegate.containsKey(key);
   }

   @Override
   public final boolean containsValue(Object value) {
      return this.delegate.containsValue(value);
   }

   @Override
   public final Set entrySet() {
      return new MutabilityCheckedSet(this.owner, this.delegate.entrySet());
   }

   @Override
   public final boolean equals(Object other) {
      // Equality is the delegate's, so the wrapper equals a plain map that holds the same entries.
      return this.delegate.equals(other);
   }

   @Override
   public final Object get(Object key) {
      return this.delegate.get(key);
   }

   @Override
   public final int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public final boolean isEmpty() {
      return this.delegate.isEmpty();
   }

   @Override
   public final Set keySet() {
      return new MutabilityCheckedSet(this.owner, this.delegate.keySet());
   }

   @Override
   public final Object put(Object key, Object value) {
      this.owner.f();
      // owner.f() runs before the null checks, so a put with a null key or value still reaches it,
      // then throws NullPointerException without changing the delegate.
      Objects.requireNonNull(key);
      Objects.requireNonNull(value);
      return this.delegate.put(key, value);
   }

   @Override
   public final void putAll(Map map) {
      this.owner.f();
      // Every key and value is checked before the copy, so one null entry throws before anything
      // is inserted. For example, {a=1, b=null} leaves the delegate unchanged.
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         Objects.requireNonNull(key);
         Objects.requireNonNull(map.get(key));
      }

      this.delegate.putAll(map);
   }

   @Override
   public final Object remove(Object key) {
      this.owner.f();
      return this.delegate.remove(key);
   }

   @Override
   public final int size() {
      return this.delegate.size();
   }

   @Override
   public final String toString() {
      return this.delegate.toString();
   }

   @Override
   public final Collection values() {
      return new MutabilityCheckedCollection(this.owner, this.delegate.values());
   }
}
