/*
 * Runs a TensorFlow Lite model on caller-supplied input and hands back its first output as ints.
 * init builds the interpreter only once from the given model, recognize resizes input 0 to the
 * caller's dims before each run, and close frees the interpreter so a later init can build a new
 * one; all three share one lock.
 */
package com.telvivo.m2.detection.recognizer

import android.util.Log
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.nio.ByteBuffer
import java.nio.IntBuffer
import java.nio.MappedByteBuffer
import org.tensorflow.lite.Interpreter

private const val TAG = "HumanBodyPartsRecognizer"

interface HumanBodyPartsRecognizer {

    fun init(model: MappedByteBuffer)

    fun recognize(dims: IntArray, source: ByteBuffer): IntBuffer?

    fun close()

}

internal val defaultHumanBodyPartsRecognizer: HumanBodyPartsRecognizer by lazy(LazyThreadSafetyMode.NONE) {
    object : HumanBodyPartsRecognizer {

        private val lock = Any()
        private var interpreter: Interpreter? = null

        override fun init(model: MappedByteBuffer) {
            synchronized(lock) {
                // A second init while an interpreter exists is ignored, even with a different
                // model; after a failed build interpreter stays null, so a later init can try
                // again.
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

        override fun recognize(dims: IntArray, source: ByteBuffer): IntBuffer? {
            synchronized(lock) {
                interpreter?.run {
                    try {
                        resizeInput(0, dims)
                        val outputBuffer = arrayOf(Array(432) { IntArray(432) })
                        run(source, outputBuffer)
                        // The result is read from output tensor 0 itself, not from outputBuffer,
                        // and copied into a heap IntBuffer flipped to position 0, so it no longer
                        // depends on the tensor the next run overwrites.
                        val buffer = getOutputTensor(0).asReadOnlyBuffer().asIntBuffer()
                        return IntBuffer.allocate(buffer.capacity()).apply {
                            put(buffer)
                            flip()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error during body part recognition", e)
                    }
                }
            }
            // Reached when there is no interpreter or the run threw.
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
