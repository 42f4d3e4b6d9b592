/*
 * Abstraction over a message handler bound to a Looper: callers obtain HandlerWrapper.Message
 * objects, post runnables, send or remove messages by what code, and release the handler.
 */
package unnamed;

import android.os.Looper;
import androidx.media3.common.util.HandlerWrapper;

public interface MessageHandler {

    public interface Callback {
    }

    Looper getLooper();

    HandlerWrapper.Message obtainMessageFor(Object buffer);

    HandlerWrapper.Message obtainMessage(int what);

    HandlerWrapper.Message obtainMessage(int what, int arg1, int arg2);

    HandlerWrapper.Message obtainMessage(int what, Object obj);

    boolean post(Runnable runnable);

    boolean postAtTime(long uptimeMs);

    void removeMessages(int what);

    boolean sendEmptyMessage(int what);

    boolean sendWithCallback(Callback callback);

    boolean isBusy();

    void release();
}
