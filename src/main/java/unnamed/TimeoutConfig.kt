/*
 * Main-thread callers get a 4000 timeout; other threads get Long.MAX_VALUE.
 */
package unnamed

class TimeoutConfig {
  fun getTimeout(): Long {
    return if (MainThreadChecker.isMainThread) OPERATION_TIMEOUT else Long.MAX_VALUE
  }

  companion object {
    private const val OPERATION_TIMEOUT = 4000L
  }
}
