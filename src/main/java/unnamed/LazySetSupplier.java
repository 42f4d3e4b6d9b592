/*
 * Lazily collects each source provider's value into a set on first get, caches it and releases the
 * providers.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements ValueProvider4 {

    public volatile Set sourceProviders;
    public volatile Set resolvedValues;

    @Override
    public final Object get() {
        // Volatile read skips the lock once built; the locked recheck stops racing threads
        // building twice.
        if (this.resolvedValues == null) {
            synchronized (this) {
                if (this.resolvedValues == null) {
                    Set values = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        Iterator it = this.sourceProviders.iterator();
                        while (it.hasNext()) {
                            values.add(((ValueProvider4) it.next()).get());
                        }
                        this.resolvedValues = values;
                        // sourceProviders must be set before the first get and is unused
                        // afterward; duplicate values collapse.
                        this.sourceProviders = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(this.resolvedValues);
    }
}
