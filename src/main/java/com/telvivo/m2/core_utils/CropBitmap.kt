/*
 * Converts between ARGB bitmaps and packed byte buffers. bitmap2RGBData writes three bytes per
 * pixel, R, G then B, dropping alpha. Color323Setter unpacks such a buffer back into opaque ARGB
 * ints, while Color123Setter reads one byte per pixel as an opaque grey.
 */
package com.telvivo.m2.core_utils

import android.graphics.Bitmap

object CropBitmap {

    fun bitmap2RGBData(bitmap: Bitmap): ByteArray {
        val w: Int = bitmap.width
        val h: Int = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val out = ByteArray(w * h * 3)
        for (i in pix.indices) {
            val c = pix[i]
            // The output is in row-major pixel order, so pixel i occupies bytes 3i to 3i+2.
            out[i * 3] = (c shr 16 and 0xFF).toByte()
            out[i * 3 + 1] = (c shr 8 and 0xFF).toByte()
            out[i * 3 + 2] = (c and 0xFF).toByte()
        }
        return out
    }

    class Color123Setter(private val data: ByteArray) : Function2<IntArray, Int, Unit> {
        override fun invoke(colors: IntArray, len: Int) {
            for (i in 0 until len) {
                // Rebuilds the unsigned value from the two nibbles of a signed byte; e.g. byte -1
                // gives 15*16 + 15 = 255.
                val colorHex = ((data[i].toInt() shr 4 and 0x0F) * 16 + (data[i].toInt() and 0x0F))
                colors[i] = colorHex or (colorHex shl 16) or (colorHex shl 8) or 0xFF000000.toInt()
            }
        }
    }

    class Color323Setter(private val data: ByteArray) : Function2<IntArray, Int, Unit> {
        override fun invoke(colors: IntArray, len: Int) {
            for (i in 0 until len) {
                val r = (data[i * 3].toInt() shr 4 and 0x0F) * 16 + (data[i * 3].toInt() and 0x0F)
                val g =
                    (data[i * 3 + 1].toInt() shr 4 and 0x0F) * 16 + (data[i * 3 + 1].toInt() and 0x0F)
                val b =
                    (data[i * 3 + 2].toInt() shr 4 and 0x0F) * 16 + (data[i * 3 + 2].toInt() and 0x0F)
                // Red goes to bits 16–23, green to bits 8–15 and blue to the low byte, with alpha
                // forced to 0xFF.
                colors[i] = b or (r shl 16) or (g shl 8) or 0xFF000000.toInt()
            }
        }
    }
}
