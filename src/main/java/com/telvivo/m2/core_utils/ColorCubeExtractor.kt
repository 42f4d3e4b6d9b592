/*
 * Loads a color cube stored as raw native-order 32-bit floats and renders it into a bitmap.
 * colorCubeBitmap reads the stream through readFloatArray, closing it in every case, then paints a
 * 16x256 grid using four floats per pixel. Both read methods fill a fixed-size byte array, copy it
 * into a direct ByteBuffer and view it as floats; a short stream leaves the tail as zeros.
 */
package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Color

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.Dispatchers

object ColorCubeExtractor {

    private val defaultDispatcher = Dispatchers.Default
    private val mainDispatcher = Dispatchers.Main
    private val ioDispatcher = Dispatchers.IO

    fun colorCubeBitmap(assets: InputStream): Bitmap {
        val floatArray = try {
            readFloatArray(assets)
        } catch (e: IOException) {
            // Read failures become an unchecked RuntimeException; a failure while closing is only
            // printed.
            throw RuntimeException(e)
        } finally {
            try {
                assets.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val bitmap = Bitmap.createBitmap(16, 256, Bitmap.Config.ARGB_8888)
        for (i in 0..<256) {
            for (j in 0..15) {
                // Four floats per pixel, in rows of 16 columns: row 1, column 2 starts at
                // (1*16+2)*4 = 72, uses floats 72..74 scaled by 255 as RGB and ignores 75.
                val floatIndex = (i * 16 + j) * 4
                bitmap.setPixel(
                    j, i, Color.rgb(
                        (floatArray[floatIndex] * 255).toInt(),
                        (floatArray[floatIndex + 1] * 255).toInt(),
                        (floatArray[floatIndex + 2] * 255).toInt()
                    )
                )
            }
        }
        return bitmap
    }

    @Throws(IOException::class)
    fun readFloatArray(stream: InputStream): FloatArray {
        // 使用ByteBuffer，设置为本机字节序
        val buffer = ByteBuffer.allocateDirect(65536).order(ByteOrder.nativeOrder())
        val byteArray = ByteArray(65536)
        val floatArray = FloatArray(16384)

        var offset = 0
        // read may return fewer bytes than requested, so the loop continues until 65536 bytes are
        // in or the stream ends.
        while (offset < byteArray.size) {
            val count = stream.read(byteArray, offset, byteArray.size - offset)
            if (count == -1) break
            offset += count
        }
        buffer.rewind()  // 重置ByteBuffer以便继续读取数据
        buffer.put(byteArray)
        buffer.rewind() // 再次重置到开始位置，为读取float数据做准备
        // 65536 bytes hold exactly 16384 floats, matching the 16*256*4 floats the bitmap loop
        // reads.
        buffer.asFloatBuffer().get(floatArray) // 读取float数据

        return floatArray
    }

    /**
     * Same read as readFloatArray, with 250000 bytes decoding to 62500 floats.
     */
    @Throws(IOException::class)
    fun readFloatArray125(stream: InputStream): FloatArray {
        // 使用ByteBuffer，设置为本机字节序
        val buffer = ByteBuffer.allocateDirect(125*50*40).order(ByteOrder.nativeOrder())
        val byteArray = ByteArray(125*50*40)
        val floatArray = FloatArray(125*50*10)

        var offset = 0
        while (offset < byteArray.size) {
            val count = stream.read(byteArray, offset, byteArray.size - offset)
            if (count == -1) break
            offset += count
        }
        buffer.rewind()  // 重置ByteBuffer以便继续读取数据
        buffer.put(byteArray)
        buffer.rewind() // 再次重置到开始位置，为读取float数据做准备
        buffer.asFloatBuffer().get(floatArray) // 读取float数据

        return floatArray
    }
}
