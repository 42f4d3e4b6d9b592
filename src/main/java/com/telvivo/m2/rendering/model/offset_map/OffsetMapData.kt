package com.telvivo.m2.rendering.model.offset_map

import android.util.Size
import java.nio.ByteBuffer

/**
 * Either separate minus and plus buffers or one buffer, each with its size.
 */
sealed class OffsetMapData {
    data class TwoMaps(
        val minusBuffer: ByteBuffer,
        val plusBuffer: ByteBuffer,
        val size: Size,
    ) : OffsetMapData()

    data class OneMap(
        val buffer: ByteBuffer,
        val size: Size
    ) : OffsetMapData()
}
