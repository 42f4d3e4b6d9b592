/*
 * Lifecycle for a model reading a Bitmap and returning an Int, a Float and a FloatArray.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper

interface DemographicsRecognizer {
    fun init(assetHelper: AssetHelper)
    fun close()
    /**
     * Age, gender score and race scores.
     */
    fun recognize(image: Bitmap): Triple<Int, Float, FloatArray>
}
