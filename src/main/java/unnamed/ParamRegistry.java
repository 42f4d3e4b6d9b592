/*
 * Keeps ValueHolder3 values by String key in insertion order; put takes the value first and
 * returns any replaced value.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ParamRegistry {

    public final LinkedHashMap entries = new LinkedHashMap();

    public final ValueHolder3 put(ValueHolder3 value, String key) {
        return (ValueHolder3) entries.put(key, value);
    }
}
