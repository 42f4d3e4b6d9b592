/*
 * Runs a mask task in two stages against the repository: it starts the task, then checks it by the
 * returned task id. When the tool type matches the alternate mask tool, both stages use that
 * tool's endpoints. Before any request, the view model's state is set to FixToolsState and the
 * request parameters are stored. A failure at either stage is returned unchanged. On success,
 * fetchTaskFlow starts in the given scope and the result goes to maskStore before it is returned.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ImageData as ImageData2

internal suspend fun maskTask(viewModel: FixToolsViewModel, requestParams: ImageData2, toolTypes: EditorToolTypes, maskParams: ImageData2, maskStore: ToolLambdaDispatcher, imageSource: ImageSource2, bitmap: Bitmap, scope: CoroutineScope): TaskResult2 {
    val repository = viewModel.repository
    val state = viewModel.state
    // Retries compare-and-set until it succeeds, so FixToolsState is written even if another
    // writer changes the state in between.
    while (true) {
        val current = state.value
        if (state.compareAndSet(current, FixToolsState)) {
            break
        }
    }
    // Recorded before the network call, so the parameters stay on the view model even if the task
    // fails.
    viewModel.lastRequest = requestParams
    val application: Application = viewModel.application
    // The alternate mask tool is served by its own task endpoints
    val request = if (toolTypes == EditorToolTypes.alternateMaskTool()) {
        repository.startAlternateMaskTask(application, requestParams, maskParams, toolTypes)
    } else {
        repository.startMaskTask(application, requestParams, maskParams, toolTypes)
    }

    val first: TaskResult2 = viewModel.awaitTask(request)
    // Only a TaskSuccess continues, and its value must be TaskData because its taskId feeds the
    // check call.
    val taskId = when (first) {
        is TaskSuccess -> (first.value as TaskData).taskId
        is TaskFailure -> return first
    }

    // Repeats the tool-type test from the start step, so the check goes to the same endpoint
    // family that started the task.
    val check = if (toolTypes == EditorToolTypes.alternateMaskTool()) {
        repository.checkAlternateMaskTask(taskId)
    } else {
        repository.checkMaskTask(taskId)
    }

    val second: TaskResult2 = viewModel.awaitTask(check)
    return when (second) {
        is TaskSuccess -> {
            // launch returns at once, so fetchTaskFlow runs alongside the dispatch below and
            // nothing waits for it.
            scope.launch {
                viewModel.fetchTaskFlow(requestParams, toolTypes, maskParams)
            }
            maskStore.dispatch(toolTypes, imageSource, bitmap, second.value)
            second
        }
        is TaskFailure -> second
    }
}
