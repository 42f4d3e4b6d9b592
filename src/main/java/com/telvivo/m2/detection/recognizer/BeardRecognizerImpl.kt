/*
 * Loads a hair-pack TFLite model into a Classifier and turns its float output into a 512x512
 * grayscale Bitmap. One lock guards init, recognize and close, so the classifier is never closed
 * or swapped while recognize uses it. Before a successful init, or after close, recognize yields
 * an empty 512x512 bitmap.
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

class BeardRecognizerImpl : BeardRecognizer {

    private val lock = Any()
    private var classifier: Classifier? = null

    override fun close() {
        synchronized(lock) {
            classifier?.close()
            classifier = null
        }
    }

    /**
     * Loading happens before the old classifier is closed, so an IOException leaves the existing
     * classifier in place and still usable.
     */
    @Throws(IOException::class)
    override fun init(assetHelper: AssetHelper) {
        synchronized(lock) {
            val loaded = Classifier(
                assetHelper.getTFLiteModel(
                    category = AssetCategory.ASSET_PACK_HAIR,
                    modelPath = "ml/modnet_beard.tflite"
                ),
                ConcurrencyUtils.getOptimalThreadCount()
            )
            classifier?.close()
            classifier = loaded
        }
    }

    override fun recognize(params: IntArray, input: ByteBuffer): Bitmap {
        var bitmap: Bitmap? = null
        synchronized(lock) {
            classifier?.recognizeImage(params, input)?.let {
                // A heap-allocated copy is needed because array() only works on an array-backed
                // buffer.
                val fb = FloatBuffer.allocate(it.capacity())
                fb.clear()
                fb.rewind()
                fb.put(it)
                fb.rewind()

                val pixelsIntArray = fb.array().bitmap2RGBIntArray()
                bitmap = try {
                    // Needs 512 x 512 values from offset 0 with row stride 512; a shorter array
                    // throws, is caught, and falls back to the blank bitmap.
                    if (pixelsIntArray != null) Bitmap.createBitmap(
                        pixelsIntArray,
                        0,
                        512,
                        512,
                        512,
                        Bitmap.Config.ARGB_8888
                    ) else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

        // Reached with null when there is no classifier, the result is null or empty, or
        // createBitmap failed.
        return bitmap ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    }

    private fun FloatArray?.bitmap2RGBIntArray(): IntArray? {
        if (this == null || isEmpty()) {
            return null
        }
        // Maps a score to 0..255 with clamping: 0.5f becomes 127, 1.3f becomes 255, -0.2f becomes
        // 0.
        val force255 = { f: Float -> (f * 255f).toInt().coerceIn(0, 255) }
        val fill = { pixels: IntArray, count: Int ->
            for (i in 0 until count) {
                val value = force255(this[i])
                pixels[i] = Color.rgb(value, value, value)
            }
        }

        // A size that is not a multiple of 3 gets one extra opaque black pixel
        return if (size % 3 != 0) {
            IntArray(size + 1).also {
                fill(it, size)
                it[size] = Color.BLACK
            }
        } else {
            IntArray(size).also { fill(it, size) }
        }
    }
}
