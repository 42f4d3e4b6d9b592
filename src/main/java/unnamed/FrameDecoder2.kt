/*
 * Declares a closeable decoder that maps a ByteBuffer to two ints and an optional buffer.
 */
package unnamed

import java.nio.ByteBuffer

import kotlin.Triple

interface FrameDecoder2 {
    fun decode(input: ByteBuffer): Triple<Int, Int, ByteBuffer?>

    fun close()
}
