/*
 * Provides a lazily built skin recognizer that packs a bitmap's RGB bytes into a UINT8 tensor and
 * runs skin_segmentation.tflite on it. It turns the model's UINT8 output into a 512x512 ARGB mask
 * bitmap. The model and interpreter are loaded anew on every call, and an empty bitmap comes back
 * when the mask can't be built.
 */
@file:JvmName("DefaultSkinRecognizerKt")

package com.telvivo.m2.detection.recognizer

import android.graphics.Bitmap

import com.telvivo.m2.core_utils.CropBitmap

import java.nio.ByteBuffer

import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.metadata.MetadataExtractor
import org.tensorflow.lite.support.model.Model
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

/**
 * Built on first access with no locking.
 */
val defaultSkinRecognizer by lazy(mode = LazyThreadSafetyMode.NONE) {
    SkinRecognizer { context, image ->
        // Creates the input tensor.
        val imageShape = intArrayOf(1, 512, 512, 3)
        // A 1x512x512x3 shape holds 786432 byte values, one per RGB channel of a 512x512 image.
        val buffer4d = TensorBuffer.createFixedSize(imageShape, DataType.UINT8)
        val byteArray = CropBitmap.bitmap2RGBData(image)
        val buffer = ByteBuffer.allocate(byteArray.size)
        buffer.rewind()
        buffer.put(byteArray)
        buffer4d.loadBuffer(buffer)

        val model = Model.createModel(context, "skin_segmentation.tflite", Model.Options.Builder().build())
        val metadataExtractor = MetadataExtractor(model.byteModel)
        val interpreter = model.interpreter
        val outputShape: IntArray = interpreter.getOutputTensor(0).shape()
        val outBuffer = TensorBuffer.createFixedSize(outputShape, DataType.UINT8)
        // One input and one output, both at index 0; outBuffer takes the output tensor's shape
        // from the model.
        interpreter.runForMultipleInputsOutputs(arrayOf(buffer4d.buffer), mapOf(0 to outBuffer.buffer))
        interpreter?.close()

        val colors = CropBitmap.convertByteToColor123(outBuffer.buffer.array())
        val bitmap = colors?.let {
            try {
                // Any failure here, such as a color array too short for 512 rows of 512 pixels, is
                // logged and yields null, so the fallback below applies.
                Bitmap.createBitmap(it, 4, 512, 512, 512, Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // Falls back to an empty bitmap when the mask could not be built
        bitmap ?: Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    }
}
