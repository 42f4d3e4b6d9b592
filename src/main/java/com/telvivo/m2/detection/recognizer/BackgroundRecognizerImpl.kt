/*
 * Runs a base-pack TFLite model through a Classifier and renders its float output as a 512x512
 * grayscale Bitmap. init, recognize and close share one lock, so the classifier cannot be closed
 * or replaced mid-recognition. Without a successful init, or after close, recognize returns a
 * blank 512x512 bitmap.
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

class BackgroundRecognizerImpl : BackgroundRecognizer {

    private val lock = Any()
    private var classifier: Classifier? = null

    override fun close() {
        synchronized(lock) {
            classifier?.close()
            classifier = null
        }
    }

    /**
     * The new classifier is built before the old one is closed, so if loading throws IOException
     * the previous classifier stays installed and usable.
     */
    @Throws(IOException::class)
    override fun init(assetHelper: AssetHelper) {
        synchronized(lock) {
            val loaded = Classifier(
                assetHelper.getTFLiteModel(
                    category = AssetCategory.ASSET_PACK_BASE,
                    modelPath = "ml/modnet3_new_from_asset.tflite"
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
                // Copies the result into a heap FloatBuffer so that array() can expose it as a
                // FloatArray.
                val fb = FloatBuffer.allocate(it.capacity())
                fb.clear()
                fb.rewind()
                fb.put(it)
                fb.rewind()

                val pixelsIntArray = fb.array().bitmap2RGBIntArray()
                bitmap = try {
                    // createBitmap reads 512 rows of 512 pixels from offset 0, and an array too
                    // short for that throws, which becomes null and the blank fallback.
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

        // Null here covers a missing classifier, a null or empty result and a failed createBitmap.
        return bitmap ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    }

    private fun FloatArray?.bitmap2RGBIntArray(): IntArray? {
        if (this == null || isEmpty()) {
            return null
        }
        // Scales a score to a channel value with clamping: 0.5f gives 127, 1.2f gives 255, -0.1f
        // gives 0.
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
