/*
 * Lifecycle for a model-backed recognizer: init loads through AssetHelper and may throw
 * IOException, recognize yields a Bitmap, close releases.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper
import java.io.IOException
import java.nio.ByteBuffer

interface BackgroundRecognizer {

    @Throws(IOException::class)
    fun init(assetHelper: AssetHelper)
    fun close()
    fun recognize(params: IntArray, input: ByteBuffer): Bitmap

}
