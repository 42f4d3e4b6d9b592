/*
 * Lifecycle for a hair-pack style recognizer: init may throw IOException, recognize returns a
 * Bitmap, close releases the model.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper
import java.io.IOException
import java.nio.ByteBuffer

interface BeardRecognizer {

    @Throws(IOException::class)
    fun init(assetHelper: AssetHelper)
    fun close()
    fun recognize(params: IntArray, input: ByteBuffer): Bitmap

}
