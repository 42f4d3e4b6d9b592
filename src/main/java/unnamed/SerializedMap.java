/*
 * Serialization proxy for an immutable map. The constructor copies the entries into parallel key
 * and value arrays in iteration order. readResolve, which Java serialization calls after reading
 * the proxy, rebuilds a map from those arrays through ImmutableMapBuilder.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class SerializedMap implements Serializable {
    private static final long serialVersionUID = 0L;
    public final Object[] keys;
    public final Object[] values;

    public SerializedMap(ImmutableMapBase map) {
        // Both arrays are sized from the map's size field, and keys[i] and values[i] are always
        // filled from the same entry.
        int size = ((DefaultFlags) map).size;
        Object[] keyArray = new Object[size];
        Object[] valueArray = new Object[size];

        Iterator iterator = map.entrySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            keyArray[index] = entry.getKey();
            valueArray[index] = entry.getValue();
            index++;
        }

        this.keys = keyArray;
        this.values = valueArray;
    }

    public final Object readResolve() {
        Object[] keys = this.keys;
        Object[] values = this.values;

        if(((Object) keys) instanceof ImmutableKeyList) {
            ImmutableKeyList keyList = (ImmutableKeyList) (Object) keys;
            ImmutableValueList valueList = (ImmutableValueList) (Object) values;
            int size = keyList.size();
            ImmutableMapBuilder immutableMapBuilder2 = new ImmutableMapBuilder(size);
            Iterator keyIterator = keyList.iterator();
            Iterator valueIterator = valueList.iterator();

            for(; keyIterator.hasNext(); immutableMapBuilder2.put(keyIterator.next(), valueIterator.next())) {
            }

            return immutableMapBuilder2.build(true);
        } else {
            // Entries are re-added in stored order into a builder sized to keys.length. For
            // example, keys [a, b] with values [1, 2] put a=1, then b=2.
            int keyLength = keys.length;
            ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder(keyLength);

            for(int listIndex = 0; listIndex < keys.length; ++listIndex) {
                immutableMapBuilder.put(keys[listIndex], values[listIndex]);
            }

            return immutableMapBuilder.build(true);
        }
    }
}
