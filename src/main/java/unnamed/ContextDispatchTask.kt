/*
 * Runs one of two collection jobs on the receiver, either in the caller's context or inside
 * withContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

suspend fun FlowStateHolder.dispatchContextTask(context: CoroutineContext, type: Int) {
    // An empty context skips the switch. Type 0 feeds each flow value to handleProcessImage, and
    // any other type calls collectState.
    if (context == EmptyCoroutineContext) {
        if (type == 0) {
            flow.collectWith { value ->
                handleProcessImage(value)
            }
        } else {
            collectState()
        }
    } else {
        // Same work, run on the given context
        withContext(context) {
            if (type == 0) {
                flow.collectWith { value ->
                    handleProcessImage(value)
                }
            } else {
                collectState()
            }
        }
    }
}
