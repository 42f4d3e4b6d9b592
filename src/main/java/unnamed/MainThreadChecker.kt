package unnamed

import android.os.Looper

/**
 * Tells whether the caller runs on the main thread; written from its user (TimeoutConfig), which reads
 * isMainThread.
 */
object MainThreadChecker {
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()
}
