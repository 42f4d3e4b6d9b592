/*
 * Lifecycle for a model that maps a Bitmap to a color-corrected Bitmap.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper

interface ColorCorrectedImageRecognizer {
    fun init(assetHelper: AssetHelper)
    fun close()
    fun recognize(image: Bitmap): Bitmap
}
