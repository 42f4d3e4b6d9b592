/*
 * Tears down the body tools state when the user leaves the editor. The exit applier marks the exit
 * and blocks touches on the surface. It then clears the session and switches back to the surface
 * renderer when tools are enabled. It also cancels remote generations and recycles the remote
 * result bitmaps. The exitApplier extension cancels a running remote job, deletes the stored
 * original and mask images, and then clears the repository.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.rendering.model.RendererType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class BodyToolsViewModelExitApplier(
    private val model: BodyToolsViewModel
) : ToolsViewModelExitApplier {

    override fun onExit(
        action: EditorAction,
        onDone: () -> Unit
    ) {
        model.exitStatus = true
        val toolsWithResultBitmaps = model.remoteToolsResult
        // A listener that consumes every touch stops input from reaching the surface during the
        // exit.
        requireNotNull(model.surfaceHolder.rendererWrapper!!.surfaceView)
            .setOnTouchListener { _, _ -> true }
        model.sessionManager.clearSession()
        if (!model.historyManager.state.value.hasUndo) {
            model.toolsRepository.clearCurrentCategoryTools()
        }
        if (model.isToolsEnabled) {
            model.renderersManager.setActiveRenderer(
                RendererType.SURFACE_RENDERER,
                action == EditorAction.APPLY,
                onDone
            )
            model.effectManager?.release()
        } else {
            onDone()
        }
        // NonCancellable lets the cancellation run even while the view model scope is being
        // cancelled.
        model.viewModelScope.launch(NonCancellable) {
            model.cancelAllGenerations()
        }
        // release the remote tool result bitmaps
        toolsWithResultBitmaps.values.filterNotNull().forEach { it.recycle() }
        toolsWithResultBitmaps.keys.forEach { id -> toolsWithResultBitmaps[id] = null }
        model.lastSelectedTool = null
    }
}

suspend fun BodyToolsViewModel.exitApplier() {
    val repository = remoteToolsRepository
    if ((remoteToolJob?.isActive == true) || remoteToolJob?.isCancelled == false) {
        remoteImageDataList.values.forEach { repository.cancelAllTasks(it.orig) }
        remoteToolJob?.cancel()
    }
    remoteToolJob = null
    remoteImageDataList.forEach { (toolId, data) ->
        repository.deleteImage(data.orig, toolId, false)
        repository.deleteImage(data.mask, toolId, false)
    }
    repository.clear()
}
