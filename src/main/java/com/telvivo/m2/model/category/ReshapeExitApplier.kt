/*
 * Tears down a reshape session on exit by resetting the zoom with resetZoom(300L), clearing
 * history, switching back to the surface renderer, releasing the effect manager and removing
 * cached offset map files, then calling onDone.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.ui.editor.MainViewFragment
import java.io.File
import kotlinx.coroutines.launch

internal class ReshapeExitApplier(private val model: ReshapeToolsViewModel) :
    ToolsViewModelExitApplier {
    override fun onExit(action: EditorAction, onDone: () -> Unit) = with(model) {
        val zoomManager = model.getZoomManager()

        (zoomManager as MainViewFragment).resetZoom(300L)

        historyManager.clear()

        // On APPLY the switch back waits for the next drawn frame (the result); a close switches at once.
        renderersManager.setActiveRenderer(
            type = RendererType.SURFACE_RENDERER,
            useAnimation = action == EditorAction.APPLY
        )

        effectManager?.run {
            effectDrawer.currentTool = null
            release()
        }
        effectManager = null

        // The file list is captured before the storage is nulled, so the IO coroutine can delete
        // those files in the background while later code already sees no storage.
        val cachedMapFiles = offsetMapFileStorage?.storageDir?.listFiles()
        offsetMapFileStorage = null
        viewModelScope.launch(dispatcherProvider.IO) {
            cachedMapFiles?.forEach(File::deleteRecursively)
        }

        offsetMapStorageDir?.deleteRecursively()
        offsetMapStorageDir = null

        onDone()
    }
}
