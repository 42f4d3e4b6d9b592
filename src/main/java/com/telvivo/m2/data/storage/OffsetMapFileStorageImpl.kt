/*
 * Extracts a three-byte channel from a per-pixel offset map into a reusable buffer, after emptying
 * its storage directory at construction. Each pixel takes 16 bytes, and fillBlueChannel copies
 * bytes 9 to 11 of every pixel. For example, a 2×2 map reads 64 bytes and writes 12.
 */
package com.telvivo.m2.data.storage

import android.net.Uri
import android.util.Size
import java.io.File
import java.nio.ByteBuffer
import kotlin.io.deleteRecursively

class OffsetMapFileStorageImpl(
    internal val mapSize: Size,
    internal val storageDir: File
) {

    private val pixelsCount: Int = mapSize.height * mapSize.width
    internal val pixelsAllBytesCount: Int = mapSize.height * mapSize.width * 16
    internal val blueWriteChannel = ByteBuffer.allocate(pixelsCount * 3)
    internal var initialOffsetMapUri: Uri? = null

    init {
        storageDir.listFiles()?.forEach { it.deleteRecursively() }
        storageDir.mkdirs()
    }

    /**
     * The input must hold at least pixelsAllBytesCount bytes from its start, or get throws
     * BufferUnderflowException. Its position is left just past the last pixel.
     */
    fun fillBlueChannel(buffer: ByteBuffer) {
        buffer.rewind()
        blueWriteChannel.rewind()
        repeat(pixelsCount) {
            // Пропускаем первые 9 байт пикселя
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            // Копируем следующие 3 байта
            blueWriteChannel.put(buffer.get())
                .put(buffer.get())
                .put(buffer.get())

            // Пропускаем оставшиеся 4 байта
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
        }
        // Rewinding again lets readers consume the channel from its first byte.
        blueWriteChannel.rewind()
    }
}
