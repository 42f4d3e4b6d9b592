package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ImageUtilsSegment {

    fun bitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
        // Full size, no scaling: a 512×512 bitmap needs 512·512·3·4 = 3,145,728 bytes.
        val (width, height) = bitmap.width to bitmap.height

        val bytesPerFloat = 4 // Each float is 4 bytes
        val channels = 3 // Assuming 3 channels (RGB)
        val bufferSize = width * height * channels * bytesPerFloat

        val buffer = ByteBuffer.allocateDirect(bufferSize).apply {
            order(ByteOrder.nativeOrder())
            rewind()
        }

        val pixels = IntArray(width * height)
        // Alpha is dropped. Values stay raw in 0..255, interleaved as R,G,B per pixel in row
        // order.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var pixelIndex = 0

        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixelValue = pixels[pixelIndex++]

                // Extract RGB values from the packed integer
                val red = (pixelValue shr 16) and 0xFF
                val green = (pixelValue shr 8) and 0xFF
                val blue = pixelValue and 0xFF

                // Put RGB values into the buffer using a for-loop
                for (colorValue in arrayOf(red, green, blue)) {
                    buffer.putFloat(
                        colorValue.toFloat()
                    )
                }
            }
        }

        // Rewind so the reader starts at byte 0 rather than at the end.
        buffer.rewind()
        return buffer
    }

    fun bitmapToByteBufferNew(bitmapIn: Bitmap, divisor: Float): ByteBuffer {
        val width = 512
        val height = 512

        // Scaling ignores the aspect ratio, so non-square inputs are distorted.
        val bitmap = Bitmap.createScaledBitmap(bitmapIn, width, height, true)

        val bytesPerFloat = 4 // Each float is 4 bytes
        val channels = 3 // Assuming 3 channels (RGB)
        val bufferSize = width * height * channels * bytesPerFloat

        val buffer = ByteBuffer.allocateDirect(bufferSize).apply {
            order(ByteOrder.nativeOrder())
            rewind()
        }

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // The layout is planar: all R values, then all G, then all B. With divisor 128, a value of
        // 255 gives about 1.0 and 0 gives about −0.99.
        var pixelIndex = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixelValue = pixels[pixelIndex++]

                // Extract R channel values from the packed integer
                val redValue = ((pixelValue shr 16 and 0xFF) - 127f) / divisor

                // Put only the R channel value into the buffer
                buffer.putFloat(redValue)
            }
        }

        // The index must restart for each channel pass, or the read runs past the pixel array.
        pixelIndex = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixelValue = pixels[pixelIndex++]

                // Extract G channel values from the packed integer
                val greenValue = ((pixelValue shr 8 and 0xFF) - 127f) / divisor

                // Put only the G channel value into the buffer
                buffer.putFloat(greenValue)
            }
        }

        pixelIndex = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixelValue = pixels[pixelIndex++]

                // Extract B channel values from the packed integer
                val blueValue = ((pixelValue and 0xFF) - 127f) / divisor

                // Put only the B channel value into the buffer
                buffer.putFloat(blueValue)
            }
        }

        buffer.rewind()
        return buffer
    }


    fun bitmapToByteBufferOneChannel(bitmapIn: Bitmap): ByteBuffer {
        val width = 1024
        val height = 1024

        // Filtered scaling blends mask edges, and any blended non-black pixel becomes 255, so the
        // mask can grow slightly.
        val bitmap = Bitmap.createScaledBitmap(bitmapIn, width, height, true)

        val bytesPerFloat = 4 // Each float is 4 bytes
        val channels = 1 // Single channel (binary mask)
        val bufferSize = width * height * channels * bytesPerFloat

        val buffer = ByteBuffer.allocateDirect(bufferSize).apply {
            order(ByteOrder.nativeOrder())
            rewind()
        }

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var pixelIndex = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixelValue = pixels[pixelIndex++]

                // Any non-black RGB value becomes 255, black becomes 0
                val maskValue = if (pixelValue and 0xFFFFFF > 0) 255f else 0f

                // Put the mask value into the buffer
                buffer.putFloat(maskValue)
            }
        }


        buffer.rewind()
        return buffer
    }
}
