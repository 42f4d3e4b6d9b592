/*
 * Records one reshape result as an undo/redo step. When invoked with a frame's pixel buffer, it
 * writes the buffer to offset-map storage, creating that storage on first use and caching it on
 * the view model. It pairs the saved map, as the after state, with the initial map as the before
 * state, and pushes both to the history manager.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.manager.OffsetMapData
import com.telvivo.m2.data.manager.OffsetMapHistoryData
import com.telvivo.m2.data.storage.OffsetMapFileStorageImpl
import com.telvivo.m2.opengl.callback.PixelsBufferData

class FrameListenerAction(
    private val model: ReshapeToolsViewModel,
    private val data: PixelsBufferData
) : () -> Unit {

    override fun invoke() {
        // Storage is sized from the first frame that arrives and reused for every later frame.
        val storage = model.offsetMapFileStorage
            ?: OffsetMapFileStorageImpl(data.width, data.height, model.offsetMapStorageDir)
                .also { model.offsetMapFileStorage = it }
        val appliedTools = model.toolsRepository.getCurrentCategoryAppliedTools().value
            .map { it.toolId }.toSet()

        val offsetMapUri = storage.saveOffsetMap(data.data)
        val initialOffsetMapUri = storage.getInitialOffsetMap()
        // The before state is always the initial map with the category's default opacity and no
        // tools, so undoing this step loads that untouched map.
        val offsetMapDataBefore = OffsetMapData(
            uri = initialOffsetMapUri,
            radius = model.toolsProvider
                .provideDefaultOpacity(ReshapeToolsViewModel.CATEGORY),
            appliedTools = setOf(),
            hasFreezeMask = false
        )
        val offsetMapDataAfter = OffsetMapData(
            uri = offsetMapUri.uri,
            radius = model.radiusFlow.value,
            appliedTools = appliedTools,
            hasFreezeMask = offsetMapUri.hasFreezeMask
        )
        val currentTool = model.currentActiveTool?.toolId
        model.historyManager.saveData(
            data = OffsetMapHistoryData(
                offsetMapDataBefore = offsetMapDataBefore,
                offsetMapDataAfter = offsetMapDataAfter,
                currentTool = currentTool
            )
        )
        // This runs after saving, so the freeze status matches the map just written.
        model.updateFreezeMaskStatus(offsetMapUri.hasFreezeMask)
    }
}
