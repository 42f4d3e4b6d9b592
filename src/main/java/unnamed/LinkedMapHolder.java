/*
 * Wraps one LinkedHashMap, created empty per instance, whose iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder {

    public final LinkedHashMap map;

    public LinkedMapHolder() {
        this.map = new LinkedHashMap();
    }
}
