/*
 * Turns each drawn reshape frame into an offset map file on disk and a new undo step. On the first
 * frame it creates an offset_maps cache directory and a file storage sized to that frame. Each
 * frame then fills the blue channel, writes a temp .tif and builds before and after OffsetMapData,
 * where the before side is the last step's after or a blank default map. All of this runs through
 * model.runWhenListenersDisabled, and the storage it creates is the one ReshapeExitApplier nulls
 * and empties on exit.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.net.Uri
import android.util.Size
import com.telvivo.m2.core_utils.offset_map.OffsetMapHelper
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.history.OffsetMapData
import com.telvivo.m2.data.manager.history.OffsetMapHistoryData
import com.telvivo.m2.data.storage.OffsetMapFileStorageImpl
import com.telvivo.m2.data.storage.SavedOffsetMap
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.PixelsBufferData
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.update

internal class ReshapeFrameListener(val model: ReshapeToolsViewModel) : EffectDrawerFrameListener<Any> {

    override fun onDrawFrame(frameData: Any) {
        // The `as` cast throws ClassCastException if the drawer hands over anything other than
        // PixelsBufferData.
        val data = frameData as PixelsBufferData
        model.runWhenListenersDisabled {
            if (model.offsetMapFileStorage == null) {
                // The directory is wiped before use so files left from an earlier session do not
                // mix with new ones, and the map size is fixed by the first frame's width and
                // height.
                val offsetDir = File(model.getApplication<Application>().cacheDir, "offset_maps")
                offsetDir.deleteRecursively()
                model.offsetMapStorageDir = offsetDir
                model.offsetMapFileStorage = OffsetMapFileStorageImpl(
                    Size(data.width, data.height),
                    offsetDir
                )
            }

            val map = model.offsetMapFileStorage ?: return@runWhenListenersDisabled

            // Collecting ids of the tools applied in the current category
            val toolId = model.toolsRepository.getCurrentCategoryAppliedTools()
                .value
                .map { tool -> tool.toolId }
                .toSet()

            // Locking on the storage keeps the blue channel fill, the file write and the
            // freeze-mask scan of blueWriteChannel from interleaving with any other code that
            // synchronizes on the same map.
            val savedMap = synchronized(map) {
                map.fillBlueChannel(data.data)
                try {
                    // createTempFile adds its own unique part after the millisecond prefix, so two
                    // frames in the same millisecond still get distinct files.
                    val file = File.createTempFile(
                        System.currentTimeMillis().toString(),
                        ".tif",
                        map.storageDir
                    )
                    if (OffsetMapHelper.writeOffsetMapBuffer(file.absolutePath, data.data, map.mapSize)) {
                        // Any non-zero value in the blue channel means a freeze mask is present
                        val hasFreezeMask = map.blueWriteChannel.array().any { it != 0.toByte() }
                        SavedOffsetMap(Uri.fromFile(file), hasFreezeMask)
                    } else {
                        // A failed write gives Uri.EMPTY with no freeze mask,
                        // and the history step is still pushed.
                        SavedOffsetMap(Uri.EMPTY, false)
                    }
                } catch (e: IOException) {
                    // An IO failure drops this frame entirely: no history step is pushed and the
                    // freeze-mask status stays as it was.
                    e.printStackTrace()
                    return@runWhenListenersDisabled
                }
            }

            val historyManager = model.historyManager

            // Providing default offset map data which will hold default map uri
            val defaultOffsetMapData = OffsetMapData(
                uri = map.initialOffsetMapUri ?: run {
                    // The blank default map is written only once and cached in
                    // initialOffsetMapUri, so later frames reuse it; a failed write gives
                    // Uri.EMPTY, not cached, so the next frame tries again.
                    val tempFile = File.createTempFile(
                        System.currentTimeMillis().toString(),
                        ".tif",
                        map.storageDir
                    )
                    // A freshly allocated direct buffer has all bytes zero, so writing it gives a
                    // blank map of the full pixel size.
                    val allBuf = ByteBuffer.allocateDirect(map.pixelsAllBytesCount)
                        .order(ByteOrder.nativeOrder())

                    if (!OffsetMapHelper.writeOffsetMapBuffer(
                        tempFile.absolutePath,
                        allBuf,
                        map.mapSize
                    )) return@run Uri.EMPTY
                    val uri = Uri.fromFile(tempFile)
                    map.initialOffsetMapUri = uri
                    uri
                },
                radius = model.toolsProvider.provideDefaultOpacity(model.category)
                    .toInt(), // Default value will be set
                appliedTools = setOf(), // No applied tools as it is initial data
                hasFreezeMask = false, // There is no active freeze mask at all
            )

            // The after state records the live radius and the tool ids collected above, so an undo
            // can restore which tools had been applied.
            val newOffsetMapData = OffsetMapData(
                uri = savedMap.uri,
                radius = model.activeToolRadius.get(),
                appliedTools = toolId,
                hasFreezeMask = savedMap.hasFreezeMask
            )

            // Only currentTool is taken from this record, and the push below replaces its default
            // before side with the chained one.
            val currentToolStepData = OffsetMapHistoryData(
                currentTool = model.currentActiveTool?.toolId,
                offsetMapDataBefore = defaultOffsetMapData,
                offsetMapDataAfter = newOffsetMapData
            )

            with(historyManager.undoStack) {
                // Steps are chained through the last element, so with an A to B step already on
                // the stack the next push records B to C, and an empty stack starts from the blank
                // default.
                push(
                    OffsetMapHistoryData(
                        offsetMapDataBefore = lastOrNull()?.offsetMapDataAfter ?: defaultOffsetMapData,
                        offsetMapDataAfter = newOffsetMapData,
                        currentTool = currentToolStepData.currentTool
                    )
                )
            }
            // A new edit invalidates the redo history, so redo is cleared and the state reports
            // undo available and redo not.
            historyManager.redoStack.clear()
            historyManager._state.update {
                HistoryState(
                    hasUndo = true,
                    hasRedo = false,
                    action = HistoryAction.DataSaved()
                )
            }

            // Passes the saved map's freeze-mask flag to the view model, which is false after a
            // failed write.
            model.updateFreezeMaskStatus(savedMap.hasFreezeMask)
        }
    }
}
