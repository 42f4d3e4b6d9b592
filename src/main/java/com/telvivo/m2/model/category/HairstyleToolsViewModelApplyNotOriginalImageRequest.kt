/*
 * Runs a remote hairstyle request against the session's original image. First it marks the result
 * state InProgress. Then it crops the tool's mask and a copy of the original to the tool's
 * bounding box, and sends both crops to runRequest. If either crop fails, it shows the original
 * image with a 1x1 result and builds a NoMaskToProcess error instead. Either outcome goes through
 * handlePossibleError, which passes errors on to onFailRequest.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.model.helper.BitmapCropResult
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import kotlinx.coroutines.flow.update

internal class HairstyleToolsViewModelApplyNotOriginalImageRequest(private val model: HairstyleToolsViewModel, private val toolId: EditorToolTypes) {

    suspend operator fun invoke() {
        val maskProvider = model.maskProvider
        val toolId = toolId
        val hairstyleState = model.hairstyleResultBitmapFlow
        // Setting InProgress before the crops means the not-detected branch below also runs while
        // the UI shows processing.
        hairstyleState.update { HairstyleToolsViewModel.HairstyleBitmapState.InProgress }
        val croppedMask = maskProvider.getMask(toolId).let { mask ->
            maskProvider.cropToBoundingBox(toolId, mask)
        }
        val maskType = maskProvider.getHairstyleMaskTypeByTool(toolId)
        // Bitmap.copy returns a new mutable ARGB_8888 bitmap, so cropping works on a copy and not
        // on the session's bitmap; its key comes from the tool's mask type.
        val originalImage = ImageData(
            maskProvider.imageKeyGenerator.generate(maskType.toString()),
            maskProvider.session.originalImageData.image.copy(Bitmap.Config.ARGB_8888, true)!!
        )
        val croppedOriginal = maskProvider.cropToBoundingBox(toolId, originalImage)
        // The request runs only when both crops succeed; one failed crop sends the call to the
        // fallback.
        val result = if (croppedMask is BitmapCropResult.Success && croppedOriginal is BitmapCropResult.Success) {
            model.runRequest(toolId, croppedOriginal.imageData, croppedMask.imageData)
        } else {
            model.showNotDetectedFlow.update { true }
            // Nothing detected: show the original image with an empty mask
            val resultImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val originalImage = model.sessionManager.getSession().originalImageData.image
            model.activateTool(model.editorTools[toolId] as EditorTool.MutableTool)
            model.updateHairstyleResultFlow(
                toolId,
                originalImage,
                resultImage
            )
            val error = RemoteError.NoMaskToProcess(toolId)
            RemoteResult.Error(error)
        }
        RemoteResult.handlePossibleError(result, toolId) { error -> model.onFailRequest(error) }
    }

}
