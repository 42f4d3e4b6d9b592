/*
 * Feeds a bitmap's RGB bytes through a TensorFlow Lite model at 512x512 and converts the 512x512
 * RGB output back to a bitmap. init loads or replaces the interpreter, recognize uses the current
 * one and close frees it, each under one lock.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import android.util.Log
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_utils.BitmapConverter
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.nio.ByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

private const val TAG = "SkinRecognizer"

interface SkinRecognizer {

    fun init(assetHelper: AssetHelper)

    fun recognize(image: Bitmap): Bitmap

    fun close()

}

internal val defaultSkinRecognizer: SkinRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    object : SkinRecognizer {

        private val lock = Any()

        private var interpreter: Interpreter? = null

        override fun init(assetHelper: AssetHelper) {
            synchronized(lock) {
                try {
                    val options = Interpreter.Options().apply {
                        numThreads = ConcurrencyUtils.getOptimalThreadCount()
                        useNNAPI = false
                    }
                    // Built and allocated before the old interpreter is closed, so a load failure
                    // is only logged and the old one keeps serving.
                    val newInterpreter = Interpreter(assetHelper.getTFLiteModel(AssetCategory.ASSET_PACK_BASE, "ml/skin_segmentation.tflite"), options)
                        .apply { allocateTensors() }
                    interpreter?.close()
                    interpreter = newInterpreter
                } catch (e: Exception) {
                    Log.e(TAG, "Error during SkinRecognizer initialization", e)
                }
            }
        }

        override fun recognize(image: Bitmap): Bitmap {
            synchronized(lock) {
                // Shape 1x512x512x3 of unsigned bytes is 786,432 bytes, which the image's RGB data
                // must match exactly to load.
                val inputTensor = TensorBuffer.createFixedSize(intArrayOf(1, 512, 512, 3), DataType.UINT8)
                val byteData = BitmapConverter.bitmap2RGBData(image)
                val bf = ByteBuffer.allocate(byteData.size)
                bf.rewind()
                bf.put(byteData)
                inputTensor.loadBuffer(bf)

                val outputTensor = TensorBuffer.createFixedSize(intArrayOf(1, 512, 512, 3), DataType.UINT8)
                // Skipped when there is no interpreter, leaving the output buffer untouched for
                // conversion.
                interpreter?.run(inputTensor.buffer, outputTensor.buffer.apply { rewind() })
                // Copied out, as a direct buffer has no array() off Android
                val output = outputTensor.buffer.let { buffer -> ByteArray(buffer.capacity()).also { buffer.rewind(); buffer.get(it) } }

                // A null from the converter becomes a blank 512x512 ARGB bitmap, so null is never
                // returned.
                return BitmapConverter.rgb2BitmapFor123(output) ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            }
        }

        override fun close() {
            synchronized(lock) {
                interpreter?.close()
                interpreter = null
            }
        }
    }
}
