/*
 * Pairs a pixel ByteBuffer with the width and height that describe it.
 */
package com.telvivo.m2.opengl.callback

import java.nio.ByteBuffer

data class PixelsBufferData(
    val data: ByteBuffer,
    val width: Int,
    val height: Int
)
