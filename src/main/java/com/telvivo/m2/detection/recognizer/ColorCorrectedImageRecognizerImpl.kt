/*
 * Runs a 128x128 color-correction TFLite model from the adjust asset pack and returns a new
 * 128x128 Bitmap. init replaces the Interpreter under the shared lock and logs instead of
 * throwing, leaving the field null on failure. recognize packs converted pixel values into a
 * FLOAT32 tensor, runs the model into a UINT8 tensor and copies it back pixel by pixel. With no
 * interpreter the output tensor stays zeroed, so the result is an opaque black image.
 */
package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap
import android.graphics.Color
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

class ColorCorrectedImageRecognizerImpl : ColorCorrectedImageRecognizer {

    private val lock = Any()
    private var interpreter: Interpreter? = null

    override fun init(assetHelper: AssetHelper) {
        synchronized(lock) {
            try {
                val options = Interpreter.Options().apply {
                    numThreads = ConcurrencyUtils.getOptimalThreadCount()
                    useNNAPI = false
                }

                // The old interpreter is closed and cleared before the new one is built, so a
                // failed load leaves interpreter null rather than pointing at a closed instance.
                interpreter?.close()
                interpreter = null
                interpreter =
                    Interpreter(
                        assetHelper.getTFLiteModel(
                            category = AssetCategory.ASSET_PACK_ADJUST,
                            modelPath = "ml/color_correction128x128-fp16.tflite"
                        ), options
                    ).apply { allocateTensors() }

            } catch (e: Exception) {
                Log.e("ColorCorrectedImageRecognizer", "Error during ColorCorrectedImageRecognizer initialization", e)
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            interpreter?.close()
            interpreter = null
        }
    }

    override fun recognize(image: Bitmap): Bitmap {
        synchronized(lock) {
            val colorCorrectedImage =
                TensorBuffer.createFixedSize(intArrayOf(1, 128, 128, 3), DataType.FLOAT32)
            // The array must hold exactly 128*128*3 = 49152 values, because loadBuffer on the
            // fixed-size FLOAT32 tensor needs 196608 bytes and throws on a mismatch.
            val imageRGBIntArray = BitmapConverter.bitmap2RGBIntArray(image)

            val inputBytes =
                ByteBuffer.allocateDirect(imageRGBIntArray.size * 4)

            inputBytes.order(ByteOrder.nativeOrder())

            val floatBufferInput = inputBytes.asFloatBuffer()

            // Writes go through the float view, so inputBytes keeps position 0 and loadBuffer sees
            // the whole buffer.
            floatBufferInput.put(imageRGBIntArray.map { pixel -> pixel.toFloat() }
                .toFloatArray())

            colorCorrectedImage.loadBuffer(inputBytes)

            val colorCorrectedBuffer =
                TensorBuffer.createFixedSize(intArrayOf(1, 128, 128, 3), DataType.UINT8)

            interpreter?.run(
                colorCorrectedImage.buffer,
                colorCorrectedBuffer.buffer.apply { rewind() }
            )

            val correctedFloatArray = colorCorrectedBuffer.floatArray
            val width = 128
            val height = 128
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            var index = 0

            // Values are row-major with R, G, B interleaved: pixel (1, 0) reads indices 3 to 5,
            // pixel (0, 1) reads 384 to 386.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    bitmap.setPixel(
                        x, y,
                        Color.rgb(
                            correctedFloatArray[index++]
                                .toInt().coerceIn(0, 255), // R
                            correctedFloatArray[index++]
                                .toInt().coerceIn(0, 255), // G
                            correctedFloatArray[index++]
                                .toInt().coerceIn(0, 255)  // B
                        )
                    )
                }
            }

            return bitmap
        }
    }
}
