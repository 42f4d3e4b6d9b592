/*
 * Wraps a HashMap that releaseAll empties under the instance lock. Every mode of the int
 * constructor creates the map; the no-argument constructor leaves it null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapCache {
    public HashMap map;

    public MapCache(int mode) {
        switch (mode) {
            case 1:
                map = new HashMap<>();
                return;
            case 2:
                new ListenerSetBuilder(0);
                map = new HashMap<>();
                return;
            default:
                map = new HashMap<>();
                new HashMap<>();
                return;
        }
    }

    public void releaseAll() {
        ArrayList tmp;
        synchronized (this) {
            // The values are copied and the map is cleared while the lock is held. The non-null
            // check then runs on the copy without holding the lock.
            tmp = new ArrayList<>(this.map.values());
            this.map.clear();
        }
        // Log once if any cleared entry was non-null
        for (int i = 0; i < tmp.size(); ++i) {
            if (tmp.get(i) != null) {
                Logger5.log();
                break;
            }
        }
    }

    public MapCache() {
    }
}
