/*
 * Tracks AutoCloseable resources, some stored under a key and some without one, and closes them
 * together when clearCloseables runs. After that it calls the onCleared hook. Map access is done
 * under the tracker's lock.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableMap {
    public final ResourceTracker closeables = new ResourceTracker();

    public final void addCloseable(String key, AutoCloseable closeable) {
        ResourceTracker closeables = this.closeables;
        if (closeables != null) {
            // Once cleared, anything added is closed right away.
            if (closeables.cleared) {
                ResourceTracker.closeSafely(closeable);
                return;
            }
            AutoCloseable previous;
            synchronized (closeables.lock) {
                // Putting a resource under a key that is already in use replaces the old entry.
                previous = (AutoCloseable) closeables.keyedCloseables.put(key, closeable);
            }
            // The replaced resource is closed only after the lock is released, so a slow close
            // does not block other callers.
            ResourceTracker.closeSafely(previous);
        }
    }

    public final void clearCloseables() {
        ResourceTracker closeables = this.closeables;
        if (closeables != null && !closeables.cleared) {
            // The flag is set first, so a second clearCloseables call skips the closing loops.
            closeables.cleared = true;
            synchronized (closeables.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) closeables.keyedCloseables.values()) {
                    ResourceTracker.closeSafely(closeable);
                }
                Iterator iterator = closeables.unkeyedCloseables.iterator();
                while (iterator.hasNext()) {
                    ResourceTracker.closeSafely((AutoCloseable) iterator.next());
                }
                // Only the unkeyed list is emptied, so keyed entries stay in the map after being
                // closed.
                closeables.unkeyedCloseables.clear();
            }
        }
        // Runs on every call, even when the resources were already cleared.
        onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        ResourceTracker closeables = this.closeables;
        if (closeables != null) {
            AutoCloseable closeable;
            synchronized (closeables.lock) {
                closeable = (AutoCloseable) closeables.keyedCloseables.get(key);
            }
            return closeable;
        }
        return null;
    }

    /**
     * Empty hook that subclasses can override to react to clearing.
     */
    public void onCleared() {
    }
}
