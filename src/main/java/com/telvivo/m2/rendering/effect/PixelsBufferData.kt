/*
 * Pixel bytes paired with their width and height.
 */
package com.telvivo.m2.rendering.effect

import java.nio.ByteBuffer

data class PixelsBufferData(
    val width: Int,
    val height: Int,
    val data: ByteBuffer,
) {
    /**
     * ByteBuffer hashes only its remaining bytes, so reading it or writing into it changes this
     * hash.
     */
    override fun hashCode(): Int = (data.hashCode() * 31 + width) * 31 + height

    override fun toString(): String = "PixelsBufferData(data=$data, width=$width, height=$height)"
}
