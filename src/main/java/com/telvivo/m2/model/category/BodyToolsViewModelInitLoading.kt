/*
 * Sets up the selected body tool when the tools are shown. On the first load it shows a progress
 * indicator. It then gives the effect manager the stored remote results and the muscle and push-up
 * masks, loads the render configs and finally activates the selected tool.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.model.enums.ProgressIndicatorType
import com.telvivo.m2.rendering.model.RendererType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun BodyToolsViewModel.loadInitialTools() {
    val progressIndicatorState = _loadingProgressFlow
    val tools = toolsFlow.value

    if (!isToolsEnabled || tools.isEmpty()) {
        progressIndicatorState.update { ProgressIndicatorType.NONE }
        return
    }
    // first throws if no tool is marked selected.
    val tool = tools.first { it.isSelected }
    val selectedTool = editorTools[tool.toolId] ?: return

    val initialLoadingStartTime = System.currentTimeMillis()
    if (initialLoading)
        progressIndicatorState.update { ProgressIndicatorType.REGULAR }

    renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
    // A mask that is still the default bitmap maps to null.
    val masks = mapOf(
        EditorToolTypes.BODY_MUSCLES to
                sessionManager.session.musclesMask.image.takeIf { it.isNotDefaultBitmap() },
        EditorToolTypes.BODY_PUSH_UP to
                sessionManager.session.pushUpMask.image.takeIf { it.isNotDefaultBitmap() }
    )
    val effectManager = this.effectManager
    if (effectManager == null) {
        progressIndicatorState.update { ProgressIndicatorType.NONE }
        toolsRepository.setActiveTool(selectedTool)
        return
    }
    effectManager.init(remoteToolsResult, masks)
    val status = effectManager.loadRenderConfigs()
    // When the render configs fail to load, initialLoading stays true, so the next call shows the
    // indicator again.
    if (!status) {
        progressIndicatorState.update { ProgressIndicatorType.NONE }
        toolsRepository.setActiveTool(selectedTool)
        return
    }

    // Keep the progress indicator visible for at least 500 ms
    val initializingTime = System.currentTimeMillis() - initialLoadingStartTime
    if (initializingTime < 500)
        // For example, if init took 180 ms, this waits 320 ms more.
        delay(500 - initializingTime)

    progressIndicatorState.update { ProgressIndicatorType.NONE }
    initialLoading = false
    toolsRepository.setActiveTool(selectedTool)
}
