/*
 * Contract to initialize from assets, map an input bitmap to an output bitmap, and close.
 */
package com.telvivo.m2.core_common.recognizer

import android.graphics.Bitmap

import com.telvivo.m2.core_common.asset.AssetHelper

interface EyeRecognizer {
    fun init(assetHelper: AssetHelper)
    fun recognize(bitmap: Bitmap): Bitmap
    fun close()
}
