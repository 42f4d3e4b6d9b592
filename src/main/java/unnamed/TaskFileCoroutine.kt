/*
 * Task 0 looks up a file for json and, if one is found, runs a JsonCallback with 11 on the
 * background dispatcher, or returns null otherwise; any other task redoes task 0 there.
 */
package unnamed

import kotlinx.coroutines.withContext

class TaskFileCoroutine(
    private val task: Int,
    private val context: FileCallback,
    private val json: String,
) {
    suspend fun execute(): Any? =
        when (task) {
            0 -> {
                context.getFile(json)?.let {
                    withContext(context.dispatchers.background()) { JsonCallback(context, it, 11).run() }
                }
            }
            else -> {
                withContext(context.dispatchers.background()) { TaskFileCoroutine(0, context, json).execute() }
            }
        }
}
