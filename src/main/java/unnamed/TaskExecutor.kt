/*
 * execute posts with zero delay through postDelayed; tryExecute turns any Throwable from execute
 * into false instead of throwing.
 */
package unnamed

internal interface TaskExecutor {
    fun tryExecute(block: Runnable): Boolean {
        return try {
            execute(block)
            true
        } catch (t: Throwable) {
            false
        }
    }

    fun execute(block: Runnable) {
        postDelayed(block, 0L)
    }

    fun postDelayed(block: Runnable, delayMillis: Long)

    fun post(block: Runnable)
}
