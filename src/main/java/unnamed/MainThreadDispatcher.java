/*
 * Process-wide singleton that posts runnables to the main looper through an asynchronous Handler
 * created on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher extends CoroutineBuilders {
    public static final DispatchExecutor defaultConfig;
    public static volatile MainThreadDispatcher instance;
    public final HandlerExecutor handlerHolder = new HandlerExecutor();

    public final void post(Runnable runnable) {
        // Double-checked under handlerHolder.lock, so concurrent first posts create only one
        // Handler, and later posts skip the lock.
        if (this.handlerHolder.handler == null) {
            Object lock;
            lock = this.handlerHolder.lock;
            synchronized (lock) {
                if (this.handlerHolder.handler == null) {
                    // createAsync makes a Handler whose messages are not held back by
                    // synchronization barriers.
                    this.handlerHolder.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        this.handlerHolder.handler.post(runnable);
    }

    static {
        defaultConfig = new DispatchExecutor(0);
    }

    public static MainThreadDispatcher getInstance() {
        // instance is volatile, so the unsynchronised read sees a fully built object, and the lock
        // is taken only until the instance is set.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadDispatcher.class) {
            if (instance == null) {
                instance = new MainThreadDispatcher();
            }
        }
        return instance;
    }
}
