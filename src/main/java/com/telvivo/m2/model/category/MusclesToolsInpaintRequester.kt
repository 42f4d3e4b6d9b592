/*
 * Runs a two-step remote inpaint for one tool. It submits the cropped original and skin images,
 * then fetches the result by the returned task id. Each call is wrapped in
 * withConnectionAvailableTimeout. On success it applies the bitmap on Main and launches cleanup of
 * the processed images. The first error from either step is returned unchanged.
 */
package com.telvivo.m2.model.category

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Covers the cast of the fetched result to RemoteResult.Success<Bitmap>, whose type argument can't
 * be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal class MusclesToolsInpaintRequester(
    private val model: MusclesToolsViewModel,
    private val context: Context,
    private val croppedOriginalImageData: ImageData,
    private val croppedSkinImageData: ImageData,
    private val toolId: EditorToolTypes,
    private val originalImageCopy: Bitmap,
    private val box: Rect,
) {

    suspend operator fun invoke(scope: CoroutineScope): RemoteResult<*> {
        val result = model.remoteToolsRepository.requestInpaintRVO(
            context,
            croppedOriginalImageData,
            croppedSkinImageData,
            toolId,
        ).let { model.withConnectionAvailableTimeout(it) }

        return when (result) {
            is RemoteResult.Success<*> -> {
                // The first success is cast to TaskData, so any other payload type throws
                // ClassCastException here.
                val resId = (result.data as TaskData).taskId
                model.remoteToolsRepository.getInpaintRVOResult(resId).let {
                    model.withConnectionAvailableTimeout(it)
                }.also {
                    // An error result is returned as is, without applying or cleanup
                    if (it is RemoteResult.Success<*>) {
                        // The applier runs on Main and is awaited, so stored results and tool
                        // state are set before cleanup starts and before this returns.
                        withContext(model.dispatcherProvider.Main) {
                            MusclesToolsInpaintApplier(
                                originalImageCopy,
                                it as RemoteResult.Success<Bitmap>,
                                box,
                                model,
                                toolId
                            )
                                .invoke()
                        }
                        // Cleanup is launched in the given scope and not awaited, so the result
                        // can be returned before the images are deleted.
                        scope.launch {
                            MusclesToolsProcessedImageCleanup(
                                model,
                                toolId
                            ).invoke()
                        }
                    }
                }
            }

            is RemoteResult.Error -> result
        }
    }
}
