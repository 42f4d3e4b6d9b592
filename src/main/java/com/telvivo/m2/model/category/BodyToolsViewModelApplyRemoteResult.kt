/*
 * Merges a remotely processed bitmap into the original image and stores it as the tool's result in
 * both the effect manager and remoteToolsResult. It then activates the tool with its config
 * maximum, applies that value as opacity and clears the loading indicator.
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

internal fun BodyToolsViewModel.applyRemoteResult(
    originalImageCopy: Bitmap?,
    result: RemoteResult.Success<Bitmap>,
    box: Rect,
    toolId: EditorToolTypes,
) {
    val original = originalImageCopy!!
    val data = result.data
    // Paste the inpainted patch into the original at the bounding box position
    val bitmapResult = if (box.isEmpty) data
    else original.apply {
        // apply returns the original itself, so the patch is drawn into the caller's bitmap at the
        // box's top-left corner.
        Canvas(this).drawBitmap(data, box.left.toFloat(), box.top.toFloat(), Paint())
    }

    effectManager?.setResult(toolId, bitmapResult)
    remoteToolsResult[toolId] = bitmapResult
    // Pairs a copy of the tool built from config.max with that same value; a tool missing from
    // editorTools skips activation and opacity.
    val tool =
        editorTools[toolId]?.let { it.copy(it.config.max) to it.config.max }

    if (tool != null) {
        toolsRepository.setActiveTool(tool.first)

        val activeTool = activeToolFlow.value
        // Opacity goes to whichever tool is active after setActiveTool.
        activeTool?.let { changeOpacity(activeTool, tool.second) }
        saveOpacity(tool.second)
    }
    _loadingProgressFlow.update { ProgressIndicatorType.NONE }
}
