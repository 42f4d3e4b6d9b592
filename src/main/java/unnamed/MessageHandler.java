package unnamed;

import android.os.Looper;

/**
 * Interface tied to one Looper. Messages are obtained, posted, sent and removed by their what
 * code.
 */
public interface MessageHandler {

    public interface Callback {
    }

    Looper getLooper();

    HandlerMessage obtainMessageFor(Object buffer);

    HandlerMessage obtainMessage(int what);

    HandlerMessage obtainMessage(int what, int arg1, int arg2);

    HandlerMessage obtainMessage(int what, Object obj);

    boolean post(Runnable runnable);

    boolean postAtTime(long uptimeMs);

    void removeMessages(int what);

    boolean sendEmptyMessage(int what);

    boolean sendWithCallback(Callback callback);

    boolean isBusy();

    void release();
}
