package com.telvivo.m2.detection.classifier

import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.MappedByteBuffer

/**
 * Runs one TFLite segmentation model of the recognizers: the input is resized to the shape each
 * call gives, and the first output comes back as floats.
 */
class Classifier(
    model: MappedByteBuffer,
    device: Device,
    numThreads: Int,
) {
    enum class Device { CPU, GPU }

    constructor(model: MappedByteBuffer, numThreads: Int) : this(model, Device.CPU, numThreads)

    private val interpreter = Interpreter(model, Interpreter.Options().setNumThreads(numThreads))

    /** One input of the given shape; the first output, read from its start. */
    fun recognizeImage(shape: IntArray, input: ByteBuffer): FloatBuffer? = run(arrayOf(shape), arrayOf(input))

    /** An image and its mask, each with its own shape; the first output, read from its start. */
    fun recognizeImage(image: ByteBuffer, mask: ByteBuffer, imageShape: IntArray, maskShape: IntArray): FloatBuffer? =
        run(arrayOf(imageShape, maskShape), arrayOf(image, mask))

    private fun run(shapes: Array<IntArray>, inputs: Array<ByteBuffer>): FloatBuffer? {
        shapes.forEachIndexed { index, shape -> interpreter.resizeInput(index, shape) }
        interpreter.allocateTensors()
        val output = ByteBuffer.allocateDirect(interpreter.getOutputTensor(0).numBytes()).order(ByteOrder.nativeOrder())
        inputs.forEach { it.rewind() }
        interpreter.runForMultipleInputsOutputs(inputs.map { it as Any }.toTypedArray(), mapOf(0 to output))
        output.rewind()
        return output.asFloatBuffer()
    }

    fun close() {
        interpreter.close()
    }
}
