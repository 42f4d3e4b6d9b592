package com.telvivo.m2.model.category

import android.graphics.Bitmap
import android.graphics.Point
import android.util.Size

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.FaceModelUtils
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.network.model.RemoteResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.math.max
import kotlin.math.min

abstract class FixToolsViewModel : NeuroToolsViewModel() {
    override fun applyTool(toolId: EditorToolTypes) = toolsScope {
        // Without face contours, no request is started and only the activated items are refreshed.
        val appliedFace = session.detectedData?.faceData?.contoursData ?: run {
            updateActivatedItems()
            return@toolsScope
        }
        val onFail = {
            loadingProgressFlow.update { false }
            // Stop the remote tasks that are still running for the processed image
            processImageData?.let {
                applierScope.launch { remoteToolsRepository.cancelAllTasks(it) }
            }
        }
        // Only one request runs at a time; a newer apply cancels the older one.
        activeJob?.cancel()
        activeJob =
            launchRemoteRequest {
                loadingProgressFlow.update { true }
                val mainImageData = currentImageData.image
                // getValue throws if no mask is loaded for toolId; the launch's exception handler
                // receives it.
                val maskImage = loadedMasks.getValue(toolId)
                // The mask is scaled to the image size so the same croppedFaceData crops both at
                // matching coordinates.
                val scaledMask = Bitmap.createScaledBitmap(
                    /* src = */ maskImage,
                    /* dstWidth = */ mainImageData.size.width,
                    /* dstHeight = */ mainImageData.size.height,
                    /* filter = */ true,
                )
                val croppedFaceData: CroppedFaceData = when (toolId) {
                    EditorToolTypes.STYLIZATION_DIGITAL,
                    EditorToolTypes.STYLIZATION_OIL,
                    -> {
                        FaceModelUtils.toFFHQCroppedFaceData(
                            faceData = appliedFace,
                            targetImageSize = mainImageData.size,
                        )
                    }

                    EditorToolTypes.MAKEUP_MAKEUP -> {
                        // This block runs on Default, so fetchFaceData is switched to Main.
                        withContext(dispatcherProvider.Main) { fetchFaceData() }
                        BitmapUtils.getBoundingBoxByWhiteMask(scaledMask).run {
                            // The square crop side is 1.5 times the larger side of the mask's
                            // white bounding box. For a 100x60 box, makeupSize is 150 and
                            // halfOffset is 75.
                            val makeupSize = (max(width(), height()) * 1.5f).toInt()
                            val halfOffset = makeupSize / 2f
                            // Padding records how far the square sticks out past the left or top
                            // edge. For centerX 50 and halfOffset 75, left is -25, so padding.x is
                            // 25 and base.x is clamped to 0.
                            val padding = Point().also {
                                val left = (centerX() - halfOffset).toInt()
                                val top = (centerY() - halfOffset).toInt()
                                if (left < 0) it.x = -left
                                if (top < 0) it.y = -top
                            }
                            val base = Point(
                                max(centerX() - halfOffset, 0f).toInt(),
                                max(centerY() - halfOffset, 0f).toInt(),
                            )
                            // The crop is clipped at the right and bottom edges of the image,
                            // while size keeps the full makeupSize. For base.x 900 on a 1000-wide
                            // image, cropSize width is 100.
                            val size = Size(
                                min(makeupSize, mainImageData.size.width - base.x),
                                min(makeupSize, mainImageData.size.height - base.y),
                            )
                            CroppedFaceData.SimpleCroppedFaceData(
                                size = makeupSize,
                                padding = padding,
                                base = base,
                                cropSize = size,
                            )
                        }
                    }

                    else -> FaceModelUtils.toSimpleCroppedFaceData(
                        faceData = appliedFace,
                        targetImageSize = mainImageData.size,
                    )
                }
                val mainImageDataCropped =
                    ImageData.create(croppedFaceData.cropImage(mainImageData))
                val maskImageDataCropped = ImageData.create(croppedFaceData.cropImage(scaledMask))
                // Get the image from the Remote source
                val remoteResult = fetchRemoteResult(
                    mainImageData = mainImageDataCropped,
                    toolId = toolId,
                    maskImageData = maskImageDataCropped,
                    onRemoteFileRead = { remoteFileReady = true },
                    croppedFaceData = croppedFaceData,
                    currentImage = mainImageData,
                )
                RemoteResult.handlePossibleError(
                    remoteResult = remoteResult,
                    type = toolId,
                    onError = { onFail() }
                )
            }.apply {
                // This runs when the job completes, fails or is cancelled.
                invokeOnCompletion { onEnvironmentReady() }
            }
    }

    private inline fun launchRemoteRequest(noinline block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) { block() }

    /**
     * Returns null if waitResponseTimeout elapses first.
     */
    private suspend inline fun fetchRemoteResult(
        mainImageData: ImageData,
        toolId: EditorToolTypes,
        maskImageData: ImageData,
        noinline onRemoteFileRead: () -> Unit,
        croppedFaceData: CroppedFaceData,
        currentImage: Bitmap,
    ) = withTimeoutOrNull(
        timeMillis = waitResponseTimeout,
    ) {
        remoteToolsRepository.generateRemoteImage(
            type = toolId,
            mainImage = mainImageData,
            maskImage = maskImageData,
            generationParams = null,
        ).getImageFromRemote(
            onRemoteFileRead = onRemoteFileRead,
            getCurrentImage = { currentImage },
            croppedFaceData = croppedFaceData,
            delayMillis = delayMillis,
            callbackSupport = callbackSupport,
        ).also {
            // Delete cropped images from the Remote storage
            applierScope.launch {
                // These deletions are launched in applierScope, so cancelling activeJob does not
                // stop them. They are only reached after getImageFromRemote returns.
                remoteToolsRepository.deleteImage(mainImageData, toolId, needAwait = true)
                remoteToolsRepository.deleteImage(maskImageData, toolId, needAwait = true)
            }
        }
    }

    override fun cancelCurrentGeneration() {
        processImageData?.let {
            applierScope.launch {
                remoteToolsRepository.cancelAllTasks(it)
            }
        }
    }

    override val exitApplierDelegate: () -> Unit = {
        applierScope.launch {
            remoteToolsRepository.run {
                if (activeJob?.isActive == true || activeJob?.isCancelled == false) {
                    activeJob?.cancel()
                }
                // The job is cleared even if it had already finished.
                activeJob = null
                processImageData?.let {
                    cancelAllTasks(mainImageData = it)
                }
                clear()
            }
        }
    }

}
