package unnamed

/**
 * Abstraction for a cancelable task.
 */
interface Cancelable {
    /**
     * Callers either stop the task here or report completion through onComplete.
     */
    fun cancel()
    fun onComplete()
}
