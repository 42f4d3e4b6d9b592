/*
 * Converts between Android bitmaps and packed per-pixel RGB arrays. The bitmap2 methods read every
 * pixel in row-major order and write three channel values per pixel, dropping alpha. The
 * rgb2Bitmap methods go the other way for fixed square sizes and force full opacity. They return
 * null on null or empty input, or when bitmap creation throws.
 */
package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Color

object BitmapConverter {

    /**
     * Returns width*height*3 bytes, red then green then blue per pixel; the stride equals width,
     * so rows follow each other without gaps.
     */
    fun bitmap2RGBData(bitmap: Bitmap): ByteArray {
        val (width, height) = bitmap.width to bitmap.height
        val pixelCount = width * height

        val intArray = IntArray(pixelCount)
        bitmap.getPixels(intArray, 0, width, 0, 0, width, height)

        val byteArray = ByteArray(pixelCount * 3)

        // Each ARGB pixel is split by shifting and masking, so 0xFF102030 gives 0x10, 0x20, 0x30;
        // channel values above 127 wrap negative as Byte, e.g. 0xF0 becomes -16.
        intArray.forEachIndexed { index, pixel ->
            byteArray[index * 3] = pixel.shr(16).and(0xFF).toByte()
            byteArray[index * 3 + 1] = pixel.shr(8).and(0xFF).toByte()
            byteArray[index * 3 + 2] = pixel.and(0xFF).toByte()
        }

        return byteArray
    }

    /**
     * Same layout as bitmap2RGBData, but each channel stays an Int in 0..255, so no sign wrap
     * occurs.
     */
    fun bitmap2RGBIntArray(bitmap: Bitmap): IntArray {
        val (width, height) = bitmap.width to bitmap.height
        val pixelCount = width * height

        val intArray = IntArray(pixelCount)
        bitmap.getPixels(intArray, 0, width, 0, 0, width, height)

        val resultIntArray = IntArray(pixelCount * 3)

        intArray.forEachIndexed { index, pixel ->
            resultIntArray[index * 3] = pixel.shr(16).and(0xFF)
            resultIntArray[index * 3 + 1] = pixel.shr(8).and(0xFF)
            resultIntArray[index * 3 + 2] = pixel.and(0xFF)
        }

        return resultIntArray
    }

    /**
     * Builds a 512x512 opaque bitmap from signed bytes; null or empty input yields null without
     * reaching createBitmap.
     */
    fun rgb2BitmapFor123(byteArray: ByteArray?): Bitmap? {
        val intArray = if (byteArray == null || byteArray.isEmpty()) null else {
            val fill: (IntArray, Int) -> Unit = { output, pixelCount ->
                for (i in 0..<pixelCount) {
                    val r = byteArray[i * 3].toInt()
                    val g = byteArray[i * 3 + 1].toInt()
                    val b = byteArray[i * 3 + 2].toInt()

                    // The skin model answers int8 values, so adding 128 gives 0..255
                    output[i] = (0xFF shl 24) or ((r + 128) shl 16) or
                            ((g + 128) shl 8) or
                            (b + 128) // 0xFF 表示不透明
                }
            }

            if (byteArray.size % 3 == 0) {
                val pixelCount = byteArray.size
                val ret = IntArray(pixelCount)
                fill(ret, pixelCount / 3)
                ret
            } else {
                val pixelCount = byteArray.size
                val ret = IntArray(pixelCount + 1)
                fill(ret, pixelCount / 3)
                ret[pixelCount] = Color.BLACK
                ret
            }
        }
        // createBitmap reads 512 rows of 512 ints from offset 0; any exception it throws is
        // printed and null is returned.
        return try {
            intArray?.let { pixels -> Bitmap.createBitmap(pixels, 0, 512, 512, 512, Bitmap.Config.ARGB_8888) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a 256x256 opaque bitmap from RGB byte triplets, reading each byte as unsigned; null
     * or empty input yields null.
     */
    fun rgb2BitmapFor323(byteArray: ByteArray?): Bitmap? {
        val intArray = if (byteArray == null || byteArray.isEmpty()) null else {
            val fill: (IntArray, Int) -> Unit = { output, pixelCount ->
                for (i in 0..<pixelCount) {
                    val r = byteArray[i * 3].toInt()
                    val g = byteArray[i * 3 + 1].toInt()
                    val b = byteArray[i * 3 + 2].toInt()

                    // 逐个提取高4位和低4位
                    val rHigh = r.shr(4).and(0xF)
                    val rLow = r.and(0xF)
                    // High nibble times 16 plus low nibble rebuilds the unsigned byte value: byte
                    // -1 gives 15*16+15 = 255, byte 0x20 gives 32.
                    val rValue = rHigh * 16 + rLow

                    val gHigh = g.shr(4).and(0xF)
                    val gLow = g.and(0xF)
                    val gValue = gHigh * 16 + gLow

                    val bHigh = b.shr(4).and(0xF)
                    val bLow = b.and(0xF)
                    val bValue = bHigh * 16 + bLow

                    output[i] = (0xFF shl 24) or (rValue shl 16) or (gValue shl 8) or bValue // 0xFF 表示不透明
                }
            }

            // If the length is not a multiple of 3, the leftover bytes are ignored and one black
            // pixel is appended; 10 bytes give 3 filled pixels plus black, 4 ints in all.
            if (byteArray.size % 3 == 0) {
                val pixelCount = byteArray.size / 3
                val ret = IntArray(pixelCount)
                fill(ret, pixelCount)
                ret
            } else {
                val pixelCount = byteArray.size / 3
                val ret = IntArray(pixelCount + 1)
                fill(ret, pixelCount)
                ret[pixelCount] = Color.BLACK
                ret
            }
        }
        return try {
            intArray?.let { pixels -> Bitmap.createBitmap(pixels, 0, 256, 256, 256, Bitmap.Config.ARGB_8888) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
