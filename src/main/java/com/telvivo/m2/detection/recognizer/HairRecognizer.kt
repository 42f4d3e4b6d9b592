/*
 * Turns a mask from a classifier into a 512x512 grayscale bitmap. init builds a Classifier from a
 * bundled model and closes any previous one, recognize copies the classifier's float output into a
 * heap array and maps each value to a gray pixel, and close drops the classifier; each body runs
 * under one lock.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import android.graphics.Color
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.detection.classifier.Classifier
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.FloatBuffer

interface HairRecognizer {

    @Throws(IOException::class)
    fun init(assetHelper: AssetHelper)

    fun recognize(dims: IntArray, source: ByteBuffer): Bitmap

    fun close()

}

internal val defaultHairRecognizer: HairRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    object : HairRecognizer {

        private val lock = Any()
        private var classifier: Classifier? = null

        /**
         * The new Classifier is assigned only if its constructor returns, so an IOException
         * propagates and leaves the old one in place; the old one is closed only after the swap.
         */
        @Throws(IOException::class)
        override fun init(assetHelper: AssetHelper) {
            synchronized(lock) {
                val previous = classifier
                classifier = Classifier(
                    assetHelper.getTFLiteModel(
                        AssetCategory.ASSET_PACK_BASE,
                        "ml/modnet_hair.tflite"
                    ),
                    Classifier.Device.CPU,
                    ConcurrencyUtils.getOptimalThreadCount()
                )
                previous?.close()
            }
        }

        override fun recognize(dims: IntArray, source: ByteBuffer): Bitmap {
            synchronized(lock) {
                // Copies the output into a heap FloatBuffer so array() is available; data is null
                // when there is no classifier.
                val data = classifier?.recognizeImage(dims, source)?.let {
                    val output = FloatBuffer.allocate(it.capacity())
                    output.apply {
                        clear()
                        rewind()
                    }
                    output.put(it)
                    output.apply {
                        rewind()
                    }
                }?.array()

                // Turns the mask values into pixels; a size that isn't a multiple of 3 gets one extra black pixel
                val output = if (data == null || data.isEmpty()) {
                    null
                } else {
                    // Scales values to a gray level and clamps the rest: 0.5 gives 127.5,
                    // truncated to 127; 1.2 gives 306, clamped to 255; negatives become 0.
                    val toColor = { value: Float ->
                        val level = (value * 255).toInt().coerceIn(0, 255)
                        Color.rgb(level, level, level)
                    }
                    val fill = { pixels: IntArray, count: Int ->
                        for (i in 0 until count) {
                            pixels[i] = toColor(data[i])
                        }
                    }
                    if (data.size % 3 != 0) {
                        IntArray(data.size + 1).also {
                            fill(it, data.size)
                            it[data.size] = Color.BLACK
                        }
                    } else {
                        IntArray(data.size).also { fill(it, data.size) }
                    }
                }

                return output?.let {
                    try {
                        // The array must hold at least 512*512 = 262,144 values; a mask of exactly
                        // that size is not a multiple of 3 (262,144 % 3 = 1), so it gets the extra
                        // pixel, which this call never reads. A shorter array throws here, and the
                        // catch falls back to the blank bitmap below.
                        Bitmap.createBitmap(it, 0, 512, 512, 512, Bitmap.Config.ARGB_8888)
                    } catch (e: Exception) {
                        e.printStackTrace()

                        null
                    }
                } ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            }
        }

        override fun close() {
            synchronized(lock) {
                classifier?.close()
                classifier = null
            }
        }

    }
}
