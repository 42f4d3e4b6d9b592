/*
 * Runs an editor tool task as two requests: the first creates the task, and on success a second
 * fetches its result by the returned task id. A successful result is applied on the main
 * dispatcher, then pending updates are flushed, and mask detection is launched in the receiver
 * scope. A failure from either request is returned unchanged. Any other result goes to
 * CoroutineErrors.noWhenBranchMatched, followed by a null return.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ImageData as ImageData2

suspend fun CoroutineScope.editorTaskCoroutine(
    outer: MusclesToolsViewModel,
    context: Context,
    source: ImageData2,
    target: ImageData2,
    toolType: EditorToolTypes,
    bitmap: Bitmap,
    bitmapRef: Ref.ObjectRef<Bitmap>,
): TaskResult2? {
    val repository = outer.resourceProvider
    val initialRequest = repository.createTaskRequest(
        context = context,
        source = source,
        target = target,
        toolType = toolType,
    )

    val initialRes = outer.execute(initialRequest)

    return if (initialRes is TaskSuccess) {
        // The task id comes from the first response; its data is cast to TaskData, so any other
        // payload type throws ClassCastException.
        val targetFileName = repository.taskResultRequest((initialRes.data as TaskData).taskId)

        val targetRes = outer.execute(targetFileName)
        if (targetRes is TaskSuccess) {
            val targetRes1 = targetRes as TaskSuccess
            // This call suspends until the main-thread work finishes, so the flush below runs only
            // after the result has been applied.
            withContext(outer.dispatchers.main) {
                withMainResult(
                    bitmap = bitmap,
                    targetRes = targetRes1,
                    bitmapRef = bitmapRef,
                    vm = outer,
                    toolType = toolType,
                )
            }
            val vmMuscles = outer.pendingUpdates
            vmMuscles.flush()

            // Launched in the receiver scope and not awaited, so targetRes is returned while mask
            // detection may still be running.
            launch {
                detectionMaskCoroutine(outer, toolType)
            }
            targetRes
        } else if (targetRes is TaskFailure) {
            targetRes
        } else {
            CoroutineErrors.noWhenBranchMatched()
            null
        }
    } else if (initialRes is TaskFailure) {
        initialRes
    } else {
        CoroutineErrors.noWhenBranchMatched()
        null
    }
}
