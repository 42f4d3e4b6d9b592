/*
 * Holds one map, built once at class load, that ranks five flavor singletons. Primary and
 * secondary share 0, internal and external share 1, and top gets 2.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class PriorityTable {
    public static final Map priorities;

    static {
        Map map = MapsKt.createMapBuilder();
        map.put(PrimaryFlavor.INSTANCE, 0);
        map.put(SecondaryFlavor.INSTANCE, 0);
        map.put(InternalFlavor.INSTANCE, 1);
        map.put(ExternalFlavor.INSTANCE, 1);
        map.put(TopFlavor.INSTANCE, 2);
        priorities = MapsKt.build(map);
    }
}
