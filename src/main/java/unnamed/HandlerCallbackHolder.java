/*
 * Pairs an Android Handler with a HandlerEvents listener and carries a mutable posted flag, which
 * starts false and has no synchronization.
 */
package unnamed;

import android.os.Handler;

public final class HandlerCallbackHolder {
    public final Handler handler;
    public final HandlerEvents.HandlerListener listener;
    public boolean posted;

    public HandlerCallbackHolder(Handler handler, HandlerEvents.HandlerListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
