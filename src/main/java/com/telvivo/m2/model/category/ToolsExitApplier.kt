package com.telvivo.m2.model.category

import android.app.Application
import android.net.Uri
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager

/**
 * The background tools' exit: applying keeps what the surface shows; closing leaves none of the
 * category's tools applied and takes the background tool off the surface.
 */
class ToolsExitApplier(
    defaultEditorCategoryTools: Map<EditorCategoryTypes, List<EditorTool>>,
    private val toolApplier: ToolApplier,
    private val toolsRepository: ToolsRepository,
    category: EditorCategoryTypes,
) : ToolsViewModelExitApplier {

    override fun onExit(action: EditorAction, onDone: () -> Unit) {
        if (action == EditorAction.CLOSE) {
            toolsRepository.clearCurrentCategoryTools()
            toolApplier.reset()
        }
        onDone()
    }
}

/**
 * Takes the background tools of a view model off its surface.
 */
class ToolApplier(
    private val surfaceManager: BackgroundSurfaceManager,
    editorTools: Map<EditorToolTypes, EditorTool.ColorMutableTool>,
    application: Application,
    sourceUri: Uri?,
) {

    /** The surface shows the image without a background tool. */
    fun reset() = surfaceManager.deactivateBackgroundTools()
}
