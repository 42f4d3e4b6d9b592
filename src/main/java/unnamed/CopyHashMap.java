/*
 * HashMap subclass whose only constructor copies every entry of a given map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CopyHashMap extends HashMap {
    public CopyHashMap(Map map) {
        super(map);
    }
}
