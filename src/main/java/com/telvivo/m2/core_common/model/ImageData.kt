/*
 * Wraps a bitmap with a string key; create() fills the key from a lazily built time-based
 * generator shared by every call.
 */
package com.telvivo.m2.core_common.model

import android.graphics.Bitmap
import com.telvivo.m2.core_common.generator.DefaultImageKeyGenerator
import com.telvivo.m2.core_common.generator.ImageKeyGenerator

data class ImageData(
    val key: String,
    val image: Bitmap
) {
    companion object {
        private val generator: ImageKeyGenerator by lazy { DefaultImageKeyGenerator() }

        fun create(image: Bitmap): ImageData {
            return ImageData(generator.generate(), image)
        }
    }
}
