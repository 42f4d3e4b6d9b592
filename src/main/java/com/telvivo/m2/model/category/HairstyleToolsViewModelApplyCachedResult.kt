/*
 * Reapplies a result already stored for a tool without a new request: it activates the tool, then
 * passes the cached result and the tool's mask image to applyResult.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes

internal class HairstyleToolsViewModelApplyCachedResult(private val model: HairstyleToolsViewModel, private val toolId: EditorToolTypes) {

    fun invoke() {
        model.activateTool(model.editorTools[toolId] as EditorTool.MutableTool)
        // Requires remoteResults to already hold an entry for toolId; if it does not, the !!
        // throws instead of falling back to a request.
        val result = model.remoteResults[toolId]!!
        model.applyResult(
            toolId,
            result,
            model.maskProvider.getMask(toolId).image
        )
    }

}
