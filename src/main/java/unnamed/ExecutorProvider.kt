/*
 * Declares an internal interface through which implementers supply a separate TaskExecutor for
 * each named kind of work.
 */
package unnamed

internal interface ExecutorProvider {
    fun getLoggerExecutor(): TaskExecutor

    fun getBackgroundExecutor(): TaskExecutor

    fun getOffloadExecutor(): TaskExecutor

    fun getJobExecutor(): TaskExecutor

    fun getIoExecutor(): TaskExecutor

    fun getApiExecutor(): TaskExecutor

    fun getDownloaderExecutor(): TaskExecutor

    fun getUaExecutor(): TaskExecutor
}
