/*
 * Declares a decoder that reports optional sizes, decodes header and body buffers, and can be
 * closed.
 */
package unnamed

import java.nio.ByteBuffer

interface BufferDecoder {
    fun getSizes(): IntArray?
    fun decode(header: ByteBuffer, body: ByteBuffer, sizes: IntArray?)
    fun close()
}
