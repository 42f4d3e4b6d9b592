/*
 * Builds an eye mask for a rectangle of a bitmap. The rectangle is cropped and scaled to 256×256
 * for the recognizer, and its output is scaled back to the rectangle's width and height.
 */
package com.telvivo.m2.mediapipe_detection.processor

import android.graphics.Bitmap
import android.graphics.Rect

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.crop
import com.telvivo.m2.core_common.recognizer.EyeRecognizer

internal class MediaPipeEyesMasksDetectionProcessor(
    private val assetHelper: AssetHelper,
    private val recognizer: EyeRecognizer
) {
    fun createEyeMask(
        image: Bitmap,
        bounds: Rect
    ): Bitmap {
        val input = Bitmap.createScaledBitmap(image.crop(bounds), 256, 256, true)
        return recognizer.run {
            // The recognizer is initialised and closed on every call, and close runs even when
            // recognize throws.
            init(assetHelper)
            try {
                recognize(input)
            } finally {
                close()
            }
        }.run {
            Bitmap.createScaledBitmap(this, bounds.width(), bounds.height(), true)
        }
    }
}
