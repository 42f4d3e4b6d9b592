package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper

interface DemographicsRecognizer {
    fun init(assetHelper: AssetHelper)
    fun close()
    /**
     * The implementation never returns null, though the interface allows it.
     */
    fun recognize(image: Bitmap): Triple<Int?, Float?, FloatArray?>?
}
