package unnamed;

import android.os.Looper;

import java.util.Objects;

public abstract class MainThreadPoster2 {
    public static final HandlerScheduler mainHandler;

    static {
        Looper looper = Looper.getMainLooper();
        // Class loading fails with NullPointerException when no main looper exists.
        Objects.requireNonNull(looper);
        mainHandler = new HandlerScheduler(looper);
    }

    /**
     * Every post goes through the one handler bound at class load.
     */
    public static final void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    // Delivers the value to the callback on the main thread; a null callback is ignored.
    public static void notifyListener(Object value, ResultCallback3 callback) {
        if (callback != null) {
            post(new SwitchRunnable(27, callback, value));
        }
    }
}
