/*
 * Tears down the muscles tools screen on exit: touches on the surface are swallowed, the session
 * is cleared, the category's tools are dropped when nothing can be undone, and onDone runs either
 * through the renderer switch or at once. Remote tool work is cleared in a non-cancellable
 * coroutine, and the cached remote bitmaps are recycled.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.rendering.model.RendererType

import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class MusclesToolsExitApplier(private val model: MusclesToolsViewModel)
    : ToolsViewModelExitApplier {
    override fun onExit(action: EditorAction, onDone: () -> Unit) {
        model.exitStatus = true
        val remoteResults = model.remoteResults

        // The listener returns true for every event, so all later touches are consumed here.
        requireNotNull(model.surfaceHolder.rendererWrapper!!.surfaceView).
            setOnTouchListener { _, _ -> true }
        model.sessionManager.clearSession()
        val emptyHistory = model.historyManager.state.value.hasUndo.not()
        if (emptyHistory) {
            model.toolsRepository.clearCurrentCategoryTools()
        }
        if (model.isToolsEnabled) {
            model.renderersManager.setActiveRenderer(
                RendererType.SURFACE_RENDERER, action == EditorAction.APPLY, onDone)

            model.effectManager?.release()
        } else {
            onDone()
        }
        model.viewModelScope.launch { invoke() }
        remoteResults.values.forEach { bitmap -> bitmap.recycle() }
        remoteResults.clear()
        model.lastSelectedTool = null
    }

    suspend operator fun invoke() {
        withContext(NonCancellable) { model.clearRemoteTool() }
    }
}
