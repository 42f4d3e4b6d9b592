/*
 * Runs a runnable on the main thread. It runs it at once when the caller is already on the
 * handler's looper, and posts it otherwise. A runnable that is also a StateListener is first told
 * onStateChanged(false), with any error from that call swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadPoster {
   public static final MainHandlerExecutor executor = new MainHandlerExecutor();

   public static void runOnMainThread(Runnable runnable) {
      MainThreadPoster.executor.getClass();

      try {
         if (runnable instanceof StateListener) {
            ((StateListener)runnable).onStateChanged(false);
         }
      } catch (Throwable ignored) {
         // Listener errors are ignored.
      }

      Looper myLooper = Looper.myLooper();
      Handler handler = MainHandlerExecutor.handler;
      Looper looper = handler.getLooper();
      // On a thread with no looper, myLooper is null, so the runnable is posted.
      if (myLooper == looper) {
         runnable.run();
      } else {
         handler.post(runnable);
      }

   }
}
