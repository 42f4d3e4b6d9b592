package com.telvivo.m2.model.category

import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.rendering.model.RendererType
import kotlinx.coroutines.delay

// Resets the draw mask, waits briefly, then switches back to the surface renderer.
internal suspend fun AiRemoveToolsViewModel.applyExit(action: EditorAction, onExit: () -> Unit) {
    effectManager.setDrawMask(getDefaultMaskImage())
    // Waits 250 ms between the mask reset and the renderer switch; release runs only after
    // setActiveRenderer returns.
    delay(250)
    renderersManager.apply {
        setActiveRenderer(
            RendererType.SURFACE_RENDERER,
            action == EditorAction.APPLY,
            onExit,
        )
    }
    effectManager.release()
}
