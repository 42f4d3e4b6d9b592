/*
 * Resolves and merges composition-local values. readCompositionLocal looks a key up in the scope
 * map, falls back to key.b() when the map has no value, and lets the resulting provider compute
 * the value from that map. mergeProviders builds a new persistent map from an array of provided
 * values.
 */
package unnamed;

public abstract class CompositionUtilsKt {
   public static final Object readCompositionLocal(CompositionLocalMap $this$readCompositionLocal, androidx.compose.runtime.e key) {
      Object value = $this$readCompositionLocal.get(key);
      if (value == null) {
         value = key.b();
      }

      return ((ValueProvider8)value).provide($this$readCompositionLocal);
   }

   public static final CompositionLocalMap mergeProviders(ProvidedValue[] values, CompositionLocalMap previousScope, CompositionLocalMap currentProviders) {
      // Builder seeded from the empty map
      PersistentMap map = PersistentMap.EMPTY;
      Builder builder = new Builder();
      builder.owner = new OwnershipToken();
      builder.root = map.root;
      builder.size = map.size();
      builder.source = map;

      for(ProvidedValue it : values) {
         androidx.compose.runtime.e key = (androidx.compose.runtime.e)it.key;
         // A value is added when it overrides or its key is absent from previousScope; key.c
         // combines it with currentProviders' entry, which may be null.
         if (it.override || !previousScope.containsKey(key)) {
            builder.put(key, key.c(it, (ValueProvider8)currentProviders.get(key)));
         }
      }

      return builder.build();
   }
}
