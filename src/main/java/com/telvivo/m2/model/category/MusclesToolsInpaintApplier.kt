/*
 * Merges a remote inpaint result into the editor and applies it to the tool. If the box is empty,
 * the returned bitmap is used as is. Otherwise it is drawn onto the original copy at the box's
 * top-left corner. The merged bitmap goes to the effect manager and into remoteResults under the
 * tool id. The tool is then made active at its configured max, its opacity is changed and saved,
 * and the loading indicator is cleared.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.enums.ProgressIndicatorType
import com.telvivo.m2.network.model.RemoteResult
import kotlinx.coroutines.flow.update

internal class MusclesToolsInpaintApplier(
    private val originalImageCopy: Bitmap,
    private val result: RemoteResult.Success<Bitmap>,
    private val box: Rect,
    private val model: MusclesToolsViewModel,
    private val toolId: EditorToolTypes
) {
    suspend operator fun invoke() = with(model) {
        val bitmap = if (box.isEmpty) {
            result.data
        } else {
            // apply draws into originalImageCopy itself and returns that same bitmap, so the copy
            // is changed in place; Canvas needs it to be mutable.
            originalImageCopy.apply {
                Canvas(this).drawBitmap(
                    result.data,
                    box.left.toFloat(),
                    box.top.toFloat(),
                    Paint()
                )
            }
        }
        effectManager?.setResult(toolId, bitmap)
        bitmap.let { remoteResults.put(toolId, it) }
        val tool = editorTools[toolId]
        if (tool != null) {
            // The same max value sets the active tool and is passed to both the opacity change and
            // the save.
            val max = tool.config.max
            val activeTool = tool.copy(max)
            toolsRepository.setActiveTool(activeTool)
            changeOpacity(tool, max)
            saveOpacity(max, tool)
        }
        // Progress is reset even when the tool id is missing from editorTools.
        _loadingProgressFlow.update { ProgressIndicatorType.NONE }
    }
}
