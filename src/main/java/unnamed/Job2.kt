package unnamed

/**
 * Since accepts is infix, callers can write job accepts output.
 */
interface Job2 {
    /**
     * Whether this job is ready.
     */
    val isReady: Boolean

    /**
     * Applies the job.
     */
    fun apply(): DisposableEffect

    /**
     * Whether this job accepts the given output.
     */
    infix fun accepts(output: EffectOutput): Boolean

    /**
     * Cancels the job.
     */
    fun cancel()
}
