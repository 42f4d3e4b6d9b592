/*
 * Runs skin segmentation for one image on the skin processor's recognizer and publishes the mask
 * as SkinData on that processor's state flow. The work runs only when notInProgress allows it for
 * the detector state's image key, and either way the result is read back with firstSuccessOrError.
 */
package com.telvivo.m2.detection.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.firstSuccessOrError
import kotlinx.coroutines.flow.update

suspend fun MediaPipeDetectionManager.detectSkin(
    state: DetectorState<SkinData>,
    imageData: ImageData
): DetectionResult<*>? {
    skinProcessor.apply {
        if (notInProgress(skinProcessor.state, state.imageKey)) {
            _state.update { DetectionResult.Default }
            recognizer.run {
                _state.update { DetectionResult.InProgress(imageData.key) }
                // The recognizer always gets a filtered 512x512 copy, whatever the source size.
                val resized = Bitmap.createScaledBitmap(imageData.image, 512, 512, true)
                init(assetHelper)
                val mask = try {
                    recognize(resized)
                } catch (e: Exception) {
                    // Drops the state back to Default before rethrowing, so it is not left
                    // InProgress.
                    _state.update { DetectionResult.Default }
                    throw e
                } finally {
                    close()
                }
                _state.update {
                    DetectionResult.Success(  SkinData(
                        mask = mask
                    )
                  ) }
            }
        }
    }
    return skinProcessor.state.firstSuccessOrError()
}
