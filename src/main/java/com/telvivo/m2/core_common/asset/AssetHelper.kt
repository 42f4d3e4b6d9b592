/*
 * Reads assets grouped by AssetCategory in several forms: a memory-mapped TFLite model that may
 * throw IOException, an input stream, an absolute path, a decoded bitmap, or a temporary file that
 * may be null.
 */
package com.telvivo.m2.core_common.asset

import android.graphics.Bitmap
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer

interface AssetHelper {

    @Throws(IOException::class)
    fun getTFLiteModel(category: AssetCategory, modelPath: String): MappedByteBuffer

    fun getInputStream(category: AssetCategory, asset: String): InputStream

    fun getAbsolutePath(category: AssetCategory, asset: String): String

    fun loadBitmap(category: AssetCategory, asset: String): Bitmap

    fun createTempFile(category: AssetCategory, asset: String): File?
}
