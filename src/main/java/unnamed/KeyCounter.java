/*
 * Keeps an entries map and a counts map; when built from existing entries, every key starts at
 * zero in the same order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class KeyCounter {
    public final LinkedHashMap entries;
    public final LinkedHashMap counts;

    public KeyCounter() {
        this.entries = new LinkedHashMap();
        this.counts = new LinkedHashMap();
    }

    public KeyCounter(LinkedHashMap entries) {
        this.entries = entries;
        this.counts = new LinkedHashMap();
        for (Object obj : entries.keySet()) {
            // Each key must be a CounterKey or the cast throws.
            this.counts.put((CounterKey) obj, 0);
        }
    }
}
