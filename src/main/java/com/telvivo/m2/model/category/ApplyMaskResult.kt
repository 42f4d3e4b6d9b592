/*
 * Runs the remote inpaint flow for the main image. It scales the drawn mask to the original image
 * size and blurs it, sends the mask with the image, then fetches the task's result. On success the
 * server bitmap goes through a GPU chain of color cubes, soft-light noise, high-pass detail layers
 * and linear-light blends, and it is kept unfiltered if that chain throws. processingFlow then
 * decides where the bitmap goes: straight to effectManager if the state was still
 * WaitServerResult, or stored as ReadyForApply if the state was OnPause. Mask images are deleted
 * in a coroutine launched on the caller's scope.
 */
package com.telvivo.m2.model.category

import android.content.Context
import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.model.category.AiRemoveToolsViewModel.ProcessingState
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUHighPassFilter
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUMixFilter
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUUtils
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUUtils.InpaintClarityCorrection.AiRemoveTexture

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Full inpaint pipeline: request, poll, and apply the result. */
class ApplyMaskResult(
    private val model: AiRemoveToolsViewModel,
    private val context: Context,
    private val mainImageData: ImageData,
) {
    /**
     * Returns the first error from the request or the result poll, otherwise the successful
     * result. The scope is used only to launch deleteMaskImages.
     */
    suspend operator fun invoke(scope: CoroutineScope): RemoteResult<*> = with(model) {
        val repository = remoteToolsRepository
        val imageData = mainImageData
        progressFlow.update { true }
        val originalSize = imageSizeData.originalSize
        // The mask is scaled to the original size with filtering, so the blur radius below is
        // measured in original-image pixels.
        val resultData = Bitmap.createScaledBitmap(
            resultMaskImage,
            originalSize.width,
            originalSize.height,
            true,
        )
        // The first blur argument is 0.003 of the shorter original side, so a 2000 px short side
        // gives 6.
        val blurData = BitmapUtils.blurBitmap(resultData, imageSizeData.originalMinSideSize * 0.003f, 2)
        val blurImageData = ImageData.create(blurData)

        // This state is set before the request so the getAndUpdate below can tell whether the
        // state changed while the server was working.
        processingFlow.update { ProcessingState.WaitServerResult }
        // Both remote calls are wrapped in withConnectionAvailableTimeout, and any error from
        // either one is returned unchanged.
        val requestResult = repository.requestInpaintRVO(context, imageData, blurImageData, AiRemoveToolsViewModel.ACTIVE_TOOL_TYPE)
            .withConnectionAvailableTimeout()

        return when (requestResult) {
            is RemoteResult.Success -> {
                val taskData = requestResult.data
                // The result is fetched by the taskId from the request's success data.
                val resultRequest = repository.getInpaintRVOResult(taskData.taskId)
                    .withConnectionAvailableTimeout()

                when (resultRequest) {
                    is RemoteResult.Success -> {
                        // This is a var so the filtered bitmap can replace it; if any filter step
                        // throws, the server bitmap is used as it is.
                        var resultBitmap: Bitmap = resultRequest.data
                        try {
                            val aiRemoveTextures = CustomGPUUtils.InpaintClarityCorrection.getAiRemoveTextures(
                                assetHelper,
                                resultBitmap.width,
                                resultBitmap.height,
                            )
                            val cube1 = aiRemoveTextures[AiRemoveTexture.CUBE_1]
                            val cube2 = aiRemoveTextures[AiRemoveTexture.CUBE_2]
                            val cube3 = aiRemoveTextures[AiRemoveTexture.CUBE_3]
                            val noise = aiRemoveTextures[AiRemoveTexture.NOISE]

                            // cube1 at 0.45 grades the base; noise is soft-light blended over it,
                            // then mixed back into the base at 0.45 to give overlay1.
                            val bfr = CustomGPUUtils.applyColorCube(resultBitmap, cube1, 0.45f)
                            val bfr2 = CustomGPUUtils.applyTwoImageImageFilter(
                                bfr,
                                noise,
                                GPUImageSoftLightBlendFilter(),
                            )

                            val bfrMixFilter = CustomGPUMixFilter(0.45f)
                            val overlay1 = CustomGPUUtils.applyTwoImageImageFilter(
                                bfr,
                                bfr2,
                                bfrMixFilter,
                            )

                            // Two blur radii, 4 and 15, each passed through a high pass against
                            // overlay1, give a fine detail layer and a coarse one.
                            val blur1Filter = GPUImageGaussianBlurFilter(4f)
                            val blur1 = CustomGPUUtils.applyImageFilter(overlay1, blur1Filter)
                            val blur2Filter = GPUImageGaussianBlurFilter(15f)
                            val blur2 = CustomGPUUtils.applyImageFilter(overlay1, blur2Filter)

                            val highPassFilter = CustomGPUHighPassFilter(1F)
                            val highpass1 = CustomGPUUtils.applyTwoImageImageFilter(
                                overlay1,
                                blur1,
                                highPassFilter,
                            )
                            val highpass2 = CustomGPUUtils.applyTwoImageImageFilter(
                                overlay1,
                                blur2,
                                CustomGPUHighPassFilter(1F),
                            )

                            // Each detail layer is graded by its own cube and linear-light blended
                            // onto overlay1 at 0.45 in turn; the result is finally mixed 0.3 with
                            // overlay1.
                            val lowOverlay = CustomGPUUtils.applyColorCube(highpass1, cube2, 1F)
                            val highOverlay = CustomGPUUtils.applyColorCube(highpass2, cube3, 1F)
                            val mix1 = CustomGPUUtils.applyLinearLightBlend(overlay1, lowOverlay, 0.45f)
                            val mix2 = CustomGPUUtils.applyLinearLightBlend(mix1, highOverlay, 0.45f)
                            val mixFilter = CustomGPUMixFilter(0.3f)
                            val mix = CustomGPUUtils.applyTwoImageImageFilter(
                                overlay1,
                                mix2,
                                mixFilter,
                            )

                            resultBitmap = mix
                        } catch (e: java.lang.Exception) {
                            // Filter failures are only printed, and the method goes on with the
                            // unfiltered bitmap.
                            e.printStackTrace()
                        }

                        // Deletion is launched rather than awaited, so applying the result does
                        // not wait for cleanup.
                        scope.launch {
                            deleteMaskImages(
                                this@with,
                                imageData,
                                blurImageData,
                            )
                        }

                        // getAndUpdate swaps the state atomically: WaitServerResult becomes Idle,
                        // OnPause becomes ReadyForApply holding the bitmap and blurData, and any
                        // other state is left as it is, with nothing applied.
                        val previousState = processingFlow.getAndUpdate {
                            when (it) {
                                is ProcessingState.WaitServerResult -> {
                                    ProcessingState.Idle
                                }

                                is ProcessingState.OnPause -> {
                                    ProcessingState.ReadyForApply(resultBitmap, blurData)
                                }

                                else -> it
                            }
                        }
                        // The result is applied only when the previous value was WaitServerResult,
                        // so a paused run is applied later from ReadyForApply instead.
                        if (previousState is ProcessingState.WaitServerResult) {
                            effectManager.setResult(
                                resultBitmap,
                                blurData,
                                { onRemoveResultApplied() },
                            )
                        }

                        // The poll's success is returned, not the filtered bitmap.
                        resultRequest
                    }

                    is RemoteResult.Error -> resultRequest
                }
            }

            is RemoteResult.Error -> {
                // If the request fails, the method returns without polling for a result.
                requestResult
            }
        }
    }
}
