/*
 * Runs the muscles edit remotely in two stages. First it submits the original image and the skin
 * mask as an inpaint task, then it fetches that task's result by id. Each stage has its own
 * connectivity-aware timeout. On success, the bitmap is scaled to the source size, passed to the
 * surface manager and stored on the model. Any error result is returned unchanged, and the
 * progress flag stays true so that the caller can reset it.
 */
package com.telvivo.m2.model

import android.content.Context
import android.graphics.Bitmap

import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.withConnectionAvailableTimeout
import com.telvivo.m2.core_common.model.EditorToolTypes

import kotlinx.coroutines.flow.update

// Starts a remote inpaint task for the muscles tool, then fetches and applies its result.
class MusclesInpaintRequest(
    private val model: BodyToolsViewModel,
    private val context: Context,
) {

    suspend operator fun invoke(): RemoteResult<*> {
        // The flag is set before the first network call, so progress covers both stages.
        model.musclesProgressFlow.update {
            true
        }

        val inpaintRequest = model.remoteToolsRepository.requestInpaint(
            context = context,
            imageData = model.sourceImageHolder.originalImageData,
            maskImage = model.skinMaskData,
            toolId = EditorToolTypes.BODY_MUSCLES,
        ).withConnectionAvailableTimeout(
            delayTimeoutMs = TIMEOUT_MS,
            connectivityState = MusclesRequestConnectivityCheck(context)
        )
        when (inpaintRequest) {
            is RemoteResult.Success -> {
                val id = inpaintRequest.data.taskId
                val musclesResult = model.remoteToolsRepository.getInpaintResult(taskId = id)
                    .withConnectionAvailableTimeout(TIMEOUT_MS, connectivityState = MusclesResultConnectivityCheck(context))
                when (musclesResult) {
                    is RemoteResult.Error -> {
                        return musclesResult
                    }

                    is RemoteResult.Success -> {
                        val original = model.sourceImageHolder.originalImageData
                        // The result is scaled with filtering to the original's size so that it
                        // lines up with the source. For example, a 512x512 result for a 1024x768
                        // photo becomes 1024x768.
                        val result = Bitmap.createScaledBitmap(
                            musclesResult.data,
                            original.image.width,
                            original.image.height,
                            true
                        )
                        // Progress is cleared only on this path.
                        model.musclesProgressFlow.update { false }
                        model.surfaceManager.setBodyMusclesResult(result)
                        model.musclesResult = result
                        return musclesResult
                    }
                }
            }

            is RemoteResult.Error -> {
                return inpaintRequest
            }
        }


    }

    private companion object {
        /**
         * This is the per-stage delay. MusclesSelectionAction also limits the whole call to 60 s,
         * so its outer limit can expire first.
         */
        const val TIMEOUT_MS = 60_000L
    }
}
