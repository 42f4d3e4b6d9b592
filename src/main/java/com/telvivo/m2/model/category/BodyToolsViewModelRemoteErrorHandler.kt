package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError
import kotlinx.coroutines.launch

class BodyToolsViewModelRemoteErrorHandler(
    private val model: BodyToolsViewModel,
    private val lastTool: BodyToolsViewModelLastToolSelector,
    private val toolId: EditorToolTypes?
) {

    operator fun invoke(error: RemoteError) {
        // tryEmit never suspends; it returns false and drops the error when the bus cannot take
        // it.
        model._remoteErrorBus.tryEmit(
            RemoteErrorData(
                model.category,
                error
            )
        )
        // The fallback tool selection runs later in a coroutine, after the error is emitted.
        model.viewModelScope.launch {
            onSelectRemoteToolOnFail(model, lastTool, toolId)
        }
    }
}

/**
 * After a failed remote request the progress is hidden, the tool selected before is selected
 * again and the request's tasks are cancelled.
 */
internal suspend fun onSelectRemoteToolOnFail(
    model: BodyToolsViewModel,
    lastTool: BodyToolsViewModelLastToolSelector,
    toolId: EditorToolTypes?
) {
    if (toolId == null) return
    model.rollbackRemoteTool({ lastTool() }, toolId)
}
