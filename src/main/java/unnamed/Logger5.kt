package unnamed

import android.util.Log

/** Reports branches that the code does not expect to reach. */
object Logger5 {
    private const val TAG = "Logger5"

    /** Logs the unexpected branch with the caller's stack; the caller goes on with its fallback. */
    @JvmStatic
    fun fail() {
        Log.e(TAG, "Unexpected branch reached", Throwable())
    }
}
