/*
 * Resets the manager's body-parts processor, then runs it on the image cropped to the human's mask
 * and returns processImage's result.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.CoroutineScope

internal class BodyPartsItemLambda(
    private val imageData: ImageData,
    private val humanState: MediaPipeDetectionManager.HumanState,
    private val manager: MediaPipeDetectionManager,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val processor = manager.bodyPartsProcessor
        processor.reset()
        // CropImageData pairs the full image with the mask's relative bounding box.
        return processor.processImage(
            CropImageData(
                imageData,
                humanState.maskData.relativeBoundingBox()
            )
        )
    }
}
