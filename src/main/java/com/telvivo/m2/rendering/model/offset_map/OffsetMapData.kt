/*
 * Holds offset-map data as either a minus/plus pair of buffers sharing one size, or a single
 * buffer with its size; release() clears whichever buffers the variant holds.
 */
package com.telvivo.m2.rendering.model.offset_map

import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import java.nio.ByteBuffer

sealed class OffsetMapData : Releasable {
    // The buffers are rewound empty once the drawer has taken them.
    override fun release() = when (this) {
        is TwoMaps -> { minusBuffer.clear(); plusBuffer.clear(); Unit }
        is OneMap -> { buffer.clear(); Unit }
    }

    /**
     * Both buffers are described by the one size field.
     */
    data class TwoMaps(
        val minusBuffer: ByteBuffer,
        val plusBuffer: ByteBuffer,
        val size: Size,
    ) : OffsetMapData()

    /**
     * clear() on release resets position and limit only; the bytes stay in the buffer.
     */
    data class OneMap(
        val buffer: ByteBuffer,
        val size: Size
    ) : OffsetMapData()
}
