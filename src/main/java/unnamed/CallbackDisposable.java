/*
 * Undoes one earlier registration when dispose() runs, with kind deciding what owner and handler
 * are. Kind 0 removes a pending ScheduledTask from a MainDispatcher's handler. Every other kind
 * detaches a ResultCallback2 from the FileWatcher stored in FileWatcher.watchers under the owner
 * string. The casts follow kind, so a constructor call whose arguments don't match its kind fails
 * with ClassCastException, but only when dispose() runs.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CallbackDisposable implements Disposable2 {
    public final int kind;
    public final Object owner;
    public final Object handler;

    public CallbackDisposable(int kind, Object owner, Object handler) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: {
                MainDispatcher owner = (MainDispatcher) this.owner;
                ScheduledTask handler = (ScheduledTask) this.handler;
                owner.handler.removeCallbacks(handler);
                return;
            }
            default: {
                String owner = (String) this.owner;
                ResultCallback2 handler = (ResultCallback2) this.handler;
                synchronized (FileWatcher.lock) {
                    LinkedHashMap cache = FileWatcher.watchers;
                    FileWatcher watcher = (FileWatcher) cache.get(owner);
                    if (watcher != null) {
                        watcher.callbacks.remove(handler);
                        // When the last callback is gone, the map entry is removed and the watcher
                        // is stopped, both while the lock is held.
                        if (watcher.callbacks.isEmpty()) {
                            cache.remove(owner);
                            watcher.stopWatching();
                        }
                    }
                }
            }
        }
    }
}
