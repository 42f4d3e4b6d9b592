/*
 * Runs a 224x224 TFLite model from the base asset pack on a Bitmap and returns three of its
 * outputs. init swaps the Interpreter under the shared lock and only logs failures, so a failed
 * load leaves it null. recognize then skips the run and returns zeros: Triple(0, 0f, seven zeros).
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import android.util.Log
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_utils.BitmapConverter
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class DemographicsRecognizerImpl : DemographicsRecognizer {

    private val lock = Any()
    private var interpreter: Interpreter? = null

    override fun init(assetHelper: AssetHelper) {
        synchronized(lock) {
            try {
                val options = Interpreter.Options().apply {
                    numThreads = ConcurrencyUtils.getOptimalThreadCount()
                    useNNAPI = false
                }

                interpreter?.close()
                interpreter = null
                interpreter =
                    Interpreter(
                        assetHelper.getTFLiteModel(
                            category = AssetCategory.ASSET_PACK_BASE,
                            modelPath = "ml/tinyvit11m-fp16.tflite"
                        ), options
                    ).apply { allocateTensors() }

            } catch (e: Exception) {
                Log.e("DemographicsRecognizer", "Error during DemographicsRecognizer initialization", e)
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            interpreter?.close()
            interpreter = null
        }
    }

    override fun recognize(image: Bitmap): Triple<Int, Float, FloatArray> {
        synchronized(lock) {
            val input = TensorBuffer.createFixedSize(intArrayOf(1, 224, 224, 3), DataType.FLOAT32)

            // Only the low 8 bits of each value are kept, so -1 becomes 255f; the data must give
            // 224*224*3 = 150528 values or loadBuffer throws.
            val imageRGBIntArray = BitmapConverter.bitmap2RGBData(image)

            val inputBytes = ByteBuffer.allocateDirect(imageRGBIntArray.size * 4).apply {
                order(ByteOrder.nativeOrder())
            }

            imageRGBIntArray.forEach { pixel ->
                inputBytes.putFloat((pixel.toInt() and 0xFF).toFloat())
            }

            // putFloat moved the position to the end; rewinding lets the whole buffer be loaded.
            inputBytes.rewind()

            input.loadBuffer(inputBytes)

            val africanOut = TensorBuffer.createFixedSize(intArrayOf(1, 1), DataType.FLOAT32)
            val masksOut = TensorBuffer.createFixedSize(intArrayOf(1, 7), DataType.FLOAT32)
            val agesOut = TensorBuffer.createFixedSize(intArrayOf(1, 1), DataType.FLOAT32)

            // Keys are model output indices: output 0 is one float, output 1 seven floats, output
            // 2 one float.
            val outputs = mapOf<Int, Any>(
                0 to africanOut.buffer,
                1 to masksOut.buffer,
                2 to agesOut.buffer
            )

            interpreter?.runForMultipleInputsOutputs(arrayOf(input.buffer), outputs)

            // toInt truncates toward zero, so 0.9f gives 0 and 1.7f gives 1.
            val africanIndex = africanOut.floatArray[0].toInt()
            val masks = masksOut.floatArray
            val age = agesOut.floatArray[0]

            // Order differs from output order: output 0 comes first, then output 2 as the Float,
            // then output 1's array.
            return Triple(africanIndex, age, masks)
        }
    }
}
