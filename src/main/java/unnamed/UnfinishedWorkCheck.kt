/*
 * Retry strategy for unfinished-work checks whose check always returns true.
 */
package unnamed

import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UnfinishedWorkCheck(
) : UnfinishedWorkStrategy {

    // Logs the failure and waits longer with each attempt before retrying.
    override suspend fun check(collector: FlowCollector<*>, throwable: Throwable, tryCount: Long): Boolean {
        WorkLogger.getInstance().errorWithThrowable(
            UnfinishedWorkConstants.TAG,
            "Cannot check for unfinished work",
            throwable
        )
        // Example: tryCount 2 waits 60000 ms; the wait is capped at INTERVAL_MILLIS, and tryCount
        // 0 retries at once.
        val delayForce = min(tryCount * 30 * 1000, UnfinishedWorkConstants.INTERVAL_MILLIS)
        delay(delayForce)
        return true
    }

}
