/*
 * Runs one uncrop request for the chosen tool. It first makes that tool the only category and
 * premium tool and activates it on the surface. Then, inside a single timeout, it sends the image
 * for interrogation, requests an uncrop with either a fixed ratio or a set of margins, and fetches
 * the result by task id. A successful result is scaled to a target size, the original image is
 * drawn back at its place, and the bitmap is published through the model's uncropBitmapFlow. An
 * error or timeout goes to the error handler, whose lambda resets that flow to Idle and calls
 * onFail, and the model's onGet callback runs at the end.
 */
package com.telvivo.m2.model.category

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import com.telvivo.m2.core_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_16_TO_9
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_2_TO_1
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_2_TO_3
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_3_TO_4
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_4_TO_3
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_4_TO_5
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_9_TO_16
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_CUSTOM
import com.telvivo.m2.core_common.model.EditorToolTypes.Companion.UNCROP_SQUARE
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio16x9
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio1x1
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio2x1
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio2x3
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio3x4
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio4x3
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio4x5
import com.telvivo.m2.core_common.model.UncropAspectRatio.AspectRatio9x16
import com.telvivo.m2.core_common.model.UncropAspectRatio.Custom
import com.telvivo.m2.core_common.model.UncropAspectRatio.Fixed
import com.telvivo.m2.model.category.UncropToolsViewModel.UncropBitmapState
import com.telvivo.m2.network.converter.toUncropRelativeSize
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.max

/**
 * uncropMarginPercents is read only for UNCROP_CUSTOM, and a null value there means every side
 * gets 0.25; onFail receives the error the handler passes after the state has been reset to Idle.
 */
class ApplyUncropAction(
    private val model: UncropToolsViewModel,
    private val currentTool: MutableTool,
    private val context: Context,
    private val uncropMarginPercents: RectF?,
    private val onFail: (RemoteError) -> Unit,
) {

    /**
     * Suspends for the remote calls; the model's lateinit onGet must be assigned before this runs,
     * because it is called at the end.
     */
    suspend operator fun invoke() {
        with(model) {
            // Both lists are cleared before the adds below, so afterwards the current tool is the
            // only category tool and the only premium tool.
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            surfaceManager.activateUncropTool(currentTool)
            toolsRepository.addTool(currentTool)
            toolsRepository.addCurrentPremiumTool(currentTool.toolId)
            toolsRepository.setActiveTool(currentTool)

            // finalState is null when the whole block outlasts waitResponseTimeout; otherwise it
            // is the RemoteResult that ended the block, which is either an Error from one of the
            // three calls or the final Success.
            val finalState = withTimeoutOrNull(waitResponseTimeout) {
                // The state is set inside the timeout block, so uiState reports no bitmap with
                // isLoading true for the whole request.
                uncropBitmapFlow.update { UncropBitmapState.InProgress }

                val interrogateResponse = remoteToolsRepository
                    .getInterrogateResult(
                        context = context,
                        imageData = imageData,
                    )
                    .withConnectionAvailableTimeout()
                // The interrogation payload is never read; a Success only lets the block go on,
                // while an Error ends it and becomes finalState.
                when (interrogateResponse) {
                    is RemoteResult.Success -> Unit
                    is RemoteResult.Error -> return@withTimeoutOrNull interrogateResponse
                }

                // Each preset id maps to a fixed ratio. UNCROP_CUSTOM takes each side from
                // uncropMarginPercents, and any other id gets 0.25 on all four sides.
                val uncropRequestData = when (currentTool.toolId) {
                    UNCROP_SQUARE -> AspectRatio1x1
                    UNCROP_4_TO_5 -> AspectRatio4x5
                    UNCROP_4_TO_3 -> AspectRatio4x3
                    UNCROP_2_TO_1 -> AspectRatio2x1
                    UNCROP_2_TO_3 -> AspectRatio2x3
                    UNCROP_16_TO_9 -> AspectRatio16x9
                    UNCROP_9_TO_16 -> AspectRatio9x16
                    UNCROP_3_TO_4 -> AspectRatio3x4
                    UNCROP_CUSTOM -> Custom(
                        topExtraPercent = uncropMarginPercents?.top ?: 0.25f,
                        bottomExtraPercent = uncropMarginPercents?.bottom ?: 0.25f,
                        leftExtraPercent = uncropMarginPercents?.left ?: 0.25f,
                        rightExtraPercent = uncropMarginPercents?.right ?: 0.25f,
                    )

                    else -> Custom(
                        topExtraPercent = 0.25f,
                        bottomExtraPercent = 0.25f,
                        leftExtraPercent = 0.25f,
                        rightExtraPercent = 0.25f
                    )
                }
                val uncropResponse = remoteToolsRepository
                    .requestUncrop(
                        context = context,
                        imageData = imageData,
                        uncropData = uncropRequestData,
                    )
                    .withConnectionAvailableTimeout()
                // The success payload is cast to TaskData so that its taskId can fetch the result;
                // an Error ends the block here.
                val taskData = when (uncropResponse) {
                    is RemoteResult.Success -> uncropResponse.data as TaskData
                    is RemoteResult.Error -> return@withTimeoutOrNull uncropResponse
                }

                when (val taskResponse = remoteToolsRepository
                    .getUncropResult(taskData.taskId)
                    .withConnectionAvailableTimeout()) {
                    is RemoteResult.Success -> {
                        uncropBitmapFlow.update {
                            val image = imageData.image
                            val data = taskResponse.data
                            // Target size of the uncropped image, limited to 4096 px on the longer side
                            val size = when (uncropRequestData) {
                                is Fixed -> {
                                    // Each fraction counts how many ratio units fit in that side.
                                    // The side with the larger fraction keeps its length, and the
                                    // other side is rebuilt from that fraction, so the original
                                    // still fits inside. Example: a 1000x500 image with ratio 4:5
                                    // gives 250 and 100, so the else branch yields 1000x1250.
                                    val (imageWidthFraction, imageHeightFraction) =
                                        image.width / uncropRequestData.width to
                                                image.height / uncropRequestData.height
                                    val (width, height) = if (imageWidthFraction < imageHeightFraction) {
                                        (imageHeightFraction * uncropRequestData.width).toInt() to image.height
                                    } else {
                                        image.width to (imageWidthFraction * uncropRequestData.height).toInt()
                                    }
                                    // Past the cap, the size is rebuilt from the ratio alone with
                                    // 4096 on the longer side, so it no longer follows the image's
                                    // own dimensions.
                                    if (max(width, height) > 4096) {
                                        val ratio = uncropRequestData.width / uncropRequestData.height
                                        if (ratio > 1.0f) {
                                            Size(4096, (4096 / ratio).toInt())
                                        } else {
                                            Size((4096 * ratio).toInt(), 4096)
                                        }
                                    } else Size(width, height)
                                }

                                is Custom -> {
                                    // Each extra percent is a fraction of the original side.
                                    // Example: 0.25 on every side of a 1000x800 image gives
                                    // 1500x1200.
                                    val width = ((uncropRequestData.leftExtraPercent + 1 +
                                            uncropRequestData.rightExtraPercent) * image.width).toInt()
                                    val height = ((uncropRequestData.topExtraPercent + 1 +
                                            uncropRequestData.bottomExtraPercent) * image.height).toInt()
                                    // Example: a 4000x2000 image with 0.25 margins gives
                                    // 6000x3000; the ratio is 2.0, so the size becomes 4096x2048.
                                    if (max(width, height) > 4096) {
                                        val ratio = width.toFloat() / height
                                        if (ratio > 1.0f) {
                                            Size(4096, (4096 / ratio).toInt())
                                        } else {
                                            Size((4096 * ratio).toInt(), 4096)
                                        }
                                    } else Size(width, height)
                                }
                            }
                            // copy(..., true) asks for a mutable ARGB_8888 copy of the returned
                            // bitmap; that copy is then resized to the target size with filtering
                            // on.
                            val scaledResultBitmap = Bitmap.createScaledBitmap(
                                data.copy(
                                    Bitmap.Config.ARGB_8888,
                                    true
                                ),
                                size.width,
                                size.height,
                                true
                            )

                            // The code treats these margins as multiples of the original's width
                            // and height, so the original spans one unit per axis and scaleX and
                            // scaleY are result pixels per unit. Example: a 1500 px wide result
                            // with left and right both 0.25 gives scaleX 1000 and a destination
                            // from 250 to 1250.
                            val margins =
                                uncropRequestData.toUncropRelativeSize(image)
                            val scaleX = scaledResultBitmap.width / (margins.left + margins.right + 1)
                            val scaleY = scaledResultBitmap.height / (margins.top + margins.bottom + 1)
                            // Draws the original image blurred at its place inside the uncropped result
                            Canvas(scaledResultBitmap).apply {
                                drawBitmap(
                                    image,
                                    null,
                                    RectF(
                                        margins.left * scaleX,
                                        margins.top * scaleY,
                                        (margins.left + 1) * scaleX,
                                        (margins.top + 1) * scaleY
                                    ),
                                    Paint().apply {
                                        maskFilter = BlurMaskFilter(
                                            50f,
                                            BlurMaskFilter.Blur.NORMAL
                                        )
                                    })
                            }
                            UncropBitmapState.Ready(scaledResultBitmap)
                        }
                        // Raised only after Ready is set, and uiState carries it into
                        // needUpdateBitmap; this class never sets it back to false.
                        needUpdateBitmapFlow.update { true }
                        // Returned as finalState so that the error handler receives a Success.
                        taskResponse
                    }

                    is RemoteResult.Error -> taskResponse
                }
            }
            // The handler gets the result, or null after a timeout, together with the active tool
            // id. Its lambda stops loading by going back to Idle before passing the error on to
            // onFail.
            RemoteResult.handlePossibleError(finalState, activeToolId) {
                uncropBitmapFlow.update {
                    UncropBitmapState.Idle
                }
                onFail(it)
            }
            // onGet is lateinit on the model, so calling it before it is assigned throws
            // UninitializedPropertyAccessException.
            onGet()
        }
    }
}
