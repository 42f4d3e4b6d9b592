/*
 * Calls a() on every registered listener, but only when it is invoked on the main thread.
 */
package unnamed;

import android.os.Looper;

import java.util.HashSet;

public final class MainThreadNotifier implements lc, zmh {
    public final HashSet listeners = new HashSet();

    public final void notifyListeners() {
        // Caches the main thread in the shared static field on first use, so later calls skip the
        // Looper lookup.
        if (zmi.l == null) {
            zmi.l = Looper.getMainLooper().getThread();
        }

        // On any other thread, no listener is called and ovi.h receives the message.
        if (Thread.currentThread() == zmi.l) {
            for (l3e.a listener : (HashSet<l3e.a>) this.listeners) {
                listener.a();
            }
        }
     else {
            ovi.h("Must be called on the Main thread.");
        }
    }
}
