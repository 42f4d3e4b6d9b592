/*
 * Runs a TensorFlow Lite model on a bitmap and turns its 256x256 RGB byte output back into a
 * bitmap, through one lazily built object. init loads or swaps the interpreter, recognize uses the
 * current one and close frees it, all under one lock so none of them overlaps another.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import android.util.Log
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.recognizer.EyeRecognizer
import com.telvivo.m2.core_utils.BitmapConverter
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.nio.ByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

private const val TAG = "EyeRecognizer"
internal val defaultEyesRecognizer: EyeRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    object : EyeRecognizer {

        /**
         * Guards interpreter; every method holds it for its whole body.
         */
        private val lock = Any()

        private var interpreter: Interpreter? = null

        override fun init(assetHelper: AssetHelper) {
            synchronized(lock) {
                try {
                    val options = Interpreter.Options().apply {
                        numThreads = ConcurrencyUtils.getOptimalThreadCount()
                        useNNAPI = false
                    }
                    // The new interpreter is built and its tensors allocated before the old one is
                    // closed, so if loading throws, the catch below only logs it and the previous
                    // interpreter stays in use.
                    val newInterpreter = Interpreter(assetHelper.getTFLiteModel(AssetCategory.ASSET_PACK_BASE, "ml/iris_sclera.tflite"), options)
                        .apply { allocateTensors() }
                    interpreter?.close()
                    interpreter = newInterpreter
                } catch (e: Exception) {
                    Log.e(TAG, "Error during EyeRecognizer initialization", e)
                }

            }
        }

        override fun recognize(bitmap: Bitmap): Bitmap {
            synchronized(lock) {
                // Shape 1x256x256x3 of unsigned bytes is 196,608 bytes, so the bitmap's RGB data
                // must be exactly that long to load into this tensor.
                val inputTensor = TensorBuffer.createFixedSize(
                    intArrayOf(1, 256, 256, 3),
                    DataType.UINT8
                )
                val byteData = BitmapConverter.bitmap2RGBData(bitmap)
                val bf = ByteBuffer.allocate(byteData.size)
                bf.rewind()
                bf.put(byteData)
                inputTensor.loadBuffer(bf)

                val outputTensor = TensorBuffer.createFixedSize(intArrayOf(1, 256, 256, 3), DataType.UINT8)
                // With no interpreter (init never ran, failed, or close was called) the run is
                // skipped and the untouched output buffer is converted as is.
                interpreter?.run(inputTensor.buffer, outputTensor.buffer.apply { rewind() })
                // Copied out, as a direct buffer has no array() off Android
                val output = outputTensor.buffer.let { buffer -> ByteArray(buffer.capacity()).also { buffer.rewind(); buffer.get(it) } }

                // A null from the converter becomes a blank 256x256 ARGB bitmap, so null is never
                // returned.
                return BitmapConverter.rgb2BitmapFor323(output)
                    ?: Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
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
