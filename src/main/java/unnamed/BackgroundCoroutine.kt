/*
 * A suspending wrapper that hands the given BackgroundTask to BackgroundTask.execute.
 */
package unnamed

internal suspend fun runBackgroundCoroutine(
    target: BackgroundTask,
) {
    BackgroundTask.execute(target)
}
