/*
 * Forwards each global layout pass of a view tree to a LayoutRunnable built with mode 7. The
 * runnable runs inline when the caller is already on the main thread, and is posted through a
 * main-looper Handler otherwise. Both entry points return at once for an instance listed in
 * ErrorLogger.crashingObjects, and pass any Throwable to ErrorLogger.handleThrowable instead of
 * letting it escape. The activity is held only through a WeakReference.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap registry = new HashMap();
    public final WeakReference activityRef;
    public final Handler mainHandler;
    public final AtomicBoolean dispatched;

    public GlobalLayoutCallback(Activity activity) {
        this.activityRef = new WeakReference(activity);
        // The Handler is bound to the main looper, so posted tasks run on the UI thread whichever
        // thread built this listener.
        Handler handle = new Handler(Looper.getMainLooper());
        this.mainHandler = handle;
        this.dispatched = new AtomicBoolean(false);
    }

    // Runs the layout work right away on the main thread, otherwise posts it there.
    public final void dispatchLayout() {
        // Once this listener is recorded as crashing, every later layout pass is skipped, so a
        // failing callback is not rerun on each pass.
        if (ErrorLogger.crashingObjects.contains(this)) return;
        try {
            LayoutRunnable task = new LayoutRunnable(this, 7);
            // The current thread is compared with the main looper's thread to choose between
            // running inline and posting.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
                return;
            }
            this.mainHandler.post(task);
        } catch (Throwable p1) {
            ErrorLogger.handleThrowable(this, p1);
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (ErrorLogger.crashingObjects.contains(this)) return;
        try {
            dispatchLayout();
        } catch (Throwable p1) {
            ErrorLogger.handleThrowable(this, p1);
        }
    }
}
