/*
 * Applies a finished tool result only if the model is waiting for it, and decides what to do from
 * the model's processing state. In the waiting case, the work runs off the main thread in this
 * order: merge the result into the source image, optionally pass it through the effect manager,
 * publish the new image and applied tools, reset the state to Idle, then save a history step on IO
 * and register the tool. In the paused case, all four arguments are stored as ReadyForApply so
 * they can be applied later. In any other state the result is dropped.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.history.SimpleToolsResultData
import com.telvivo.m2.data.manager.history.SimpleToolsResultHistoryData
import com.telvivo.m2.model.category.FixToolsViewModel.ProcessingState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ApplyToolCallback(private val model: FixToolsViewModel) : (EditorToolTypes, CroppedFaceData, Bitmap, Bitmap) -> Unit{
    override fun invoke(
        fixToolType: EditorToolTypes,
        croppedFaceData: CroppedFaceData,
        srcImage: Bitmap,
        resultImage: Bitmap
    ) {
        // The branch is chosen from this one snapshot, so a state change after this read does not
        // redirect the call.
        val state = model.waitingResultFlow.value
        when (state) {
            is ProcessingState.WaitServerResult -> {
                model.viewModelScope.launchWithExceptionHandler(model.dispatcherProvider.Default) {
                    val newImageBitmap = croppedFaceData.mergeOriginalWithResult(srcImage, resultImage)

                    // If there is no effect manager, or activateEffect returns null, the merged
                    // bitmap is used as is.
                    val finalResultImage = model.effectManager?.let { manager ->
                        manager.activateEffect(
                            fixToolType, srcImage, newImageBitmap
                        )
                    } ?: newImageBitmap

                    model.currentImageData = ImageData.create(finalResultImage)
                    model.appliedTools.add(fixToolType)
                    model.updateActivatedItems()

                    // Idle is set whatever the current value is; the loop only retries when
                    // another writer changes the value between the read and the compareAndSet.
                    model.waitingResultFlow.apply {
                        while (true) {
                            val waitState = value
                            if (compareAndSet(waitState, ProcessingState.Idle)) {
                                break
                            }
                            else {
                                //repeat
                            }
                        }
                    }

                    withContext(model.dispatcherProvider.IO) {
                        //write original and result images to fileStorage and save them as a history step
                        model.historyManager.apply {
                            // This is used only when the undo stack is empty, so the first step's
                            // before side is the source image with UNDEFINED and no applied tools.
                            val initialData = SimpleToolsResultData(
                                EditorToolTypes.UNDEFINED,
                                setOf(),
                                model.fileStorage.write(srcImage)
                            )

                            val resultData = SimpleToolsResultData(
                                fixToolType,
                                model.appliedTools.toSet(),
                                model.fileStorage.write(finalResultImage)
                            )
                            // The before side is the previous step's current data, which chains
                            // each new step onto the last one.
                            undoStack.push(
                                SimpleToolsResultHistoryData(
                                    undoStack.lastOrNull()?.current ?: initialData,
                                    resultData
                                )
                            )
                            // A new step makes any redo history invalid.
                            redoStack.clear()
                            _state.update {
                                HistoryState(
                                    true,
                                    false,
                                    HistoryAction.DataSaved()
                                )
                            }
                        }
                    }
                    model.editorTools[fixToolType]?.let { tool ->
                        model.toolsRepository.addTool(tool)
                        // The tool is recorded as the current premium tool only while the user is
                        // not premium.
                        if (fixToolType in model.premiumTools && model.billingManager.isPremium().value.not()) {
                            model.toolsRepository.addCurrentPremiumTool(tool.toolId)
                        }
                    }
                }
            }
            is ProcessingState.OnPause -> {
                model.waitingResultFlow.apply {
                    while (true) {
                        val pauseState = value
                        // The result is kept whole, so nothing is lost while paused.
                        if (compareAndSet(pauseState, ProcessingState.ReadyForApply(fixToolType, croppedFaceData, srcImage, resultImage))) {
                            break
                        }
                        else {
                            //repeat
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
