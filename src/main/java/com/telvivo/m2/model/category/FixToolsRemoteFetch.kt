/*
 * Runs a two-step remote fix: it marks the view model as waiting for the server, sends the image
 * and mask, and on success fetches the task result by its id. The rectangle tool uses its own
 * repository calls at both steps, and every other tool shares the second pair. A successful result
 * goes to resultHandler and is also saved in a child coroutine. The result that ended the flow is
 * returned.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.fetchRemoteResult(
    model: FixToolsViewModel,
    mainImageData: ImageData,
    toolId: EditorToolTypes,
    maskImageData: ImageData,
    resultHandler: (
        EditorToolTypes, CroppedFaceData, Bitmap, Any?,
    ) -> Unit,
    faceData: CroppedFaceData,
    originalImage: Bitmap
): Any? {
    val repository = model.remoteToolsRepository
    model.waitingResultFlow.update {
        FixToolsViewModel.ProcessingState.WaitServerResult
    }
    // Set before the request, so it holds this image even when the request fails.
    model.processImageData = mainImageData
    val requestResult = with(model) { (
        when (toolId) {
            EditorToolTypes.INPAINT_RECTANGLE_RV ->
                repository.requestInpaintRVRectangle(
                    model.getApplication(), mainImageData, maskImageData, toolId
                )

            else ->
                repository.requestInpaintRVO(
                    model.getApplication(), mainImageData, maskImageData, toolId
                )
        }
    ).withConnectionAvailableTimeout() }
    if (requestResult is RemoteResult.Success<*>) {
        // A Success whose data is not TaskData throws ClassCastException here.
        val resultResponse = (requestResult.data as TaskData).taskId
        val getResultResponse = with(model) { (
            when (toolId) {
                EditorToolTypes.INPAINT_RECTANGLE_RV ->
                    repository.getInpaintRVRectangleResult(resultResponse)

                else ->
                    repository.getInpaintRVOResult(resultResponse)
            }
        ).withConnectionAvailableTimeout() }
        if (getResultResponse is RemoteResult.Success<*>) {
            // Because the save runs as a child coroutine, resultHandler is called without waiting
            // for it.
            launch {
                model.saveRemoteFixResult(mainImageData, toolId, maskImageData)
            }
            resultHandler(
                toolId, faceData, originalImage,
                getResultResponse.data
            )
            return getResultResponse
        }
        // A failed result fetch is returned as it is, and resultHandler is not called.
        return getResultResponse
    }
    return requestResult
}
