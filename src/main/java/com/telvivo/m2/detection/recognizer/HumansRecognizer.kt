/*
 * Runs a TensorFlow Lite model with two fixed thresholds as extra inputs and returns its first
 * output as longs. init builds the interpreter once from the given model, recognize resizes input
 * 0 to the caller's dims and runs it, and close frees it so init can rebuild; all three share one
 * lock.
 */
package com.telvivo.m2.detection.recognizer

import android.util.Log
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.nio.ByteBuffer
import java.nio.LongBuffer
import java.nio.MappedByteBuffer
import org.tensorflow.lite.Interpreter

private const val TAG = "HumansRecognizer"

interface HumansRecognizer {

    fun init(model: MappedByteBuffer)

    fun recognize(dims: IntArray, source: ByteBuffer): LongBuffer?

    fun close()

}

internal val defaultHumansRecognizer: HumansRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    object : HumansRecognizer {

        private val lock = Any()
        private val iouThr = 0.5f // IoU threshold for filtering boxes
        private val confThr = 0.5f // Confidence threshold for filtering detections

        private var interpreter: Interpreter? = null

        override fun init(model: MappedByteBuffer) {
            synchronized(lock) {
                // Repeat calls keep the first interpreter; a failed build leaves it null so a
                // later call can retry.
                if (interpreter == null) {
                    try {

                        val options = Interpreter.Options().apply {
                            numThreads = ConcurrencyUtils.getOptimalThreadCount()
                            useNNAPI = false
                            useXNNPACK = true
                        }
                        interpreter = Interpreter(model, options).apply { allocateTensors() }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error during initialization", e)
                    }
                }
            }
        }

        override fun recognize(dims: IntArray, source: ByteBuffer): LongBuffer? {
            synchronized(lock) {
                interpreter?.run {
                    try {
                        resizeInput(0, dims)
                        val outputs = mapOf(0 to null, 1 to null)
                        // Inputs go by position: the image buffer at index 0, then iouThr and
                        // confThr at indices 1 and 2; results are read from the output tensor
                        // below rather than from this map.
                        runForMultipleInputsOutputs(arrayOf(source, iouThr, confThr), outputs)

                        val buffer = getOutputTensor(0).asReadOnlyBuffer().asLongBuffer()
                        // Copied into a heap LongBuffer flipped to position 0, so the result no
                        // longer depends on the interpreter's tensor; the null below means no
                        // interpreter or a failed run.
                        return LongBuffer.allocate(buffer.capacity()).apply {
                            put(buffer)
                            flip()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error during image recognition", e)
                    }
                }
            }
            return null
        }

        override fun close() {
            synchronized(lock) {
                interpreter?.close()
                interpreter = null
            }
        }
    }
}
