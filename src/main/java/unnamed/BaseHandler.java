package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Written from its users (HandlerScheduler, MainThreadPoster2): built from a Looper or from an
 * existing Handler, it posts runnables to that handler's thread.
 */
public class BaseHandler {
    private final Handler handler;

    public BaseHandler(Looper looper) {
        this(new Handler(looper));
    }

    public BaseHandler(Handler handler) {
        this.handler = handler;
    }

    public final void post(Runnable runnable) {
        handler.post(runnable);
    }
}
