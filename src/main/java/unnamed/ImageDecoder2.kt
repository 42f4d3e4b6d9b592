/*
 * Decoder contract for a face in a sized buffer, with spec and close.
 */
package unnamed

import java.nio.ByteBuffer

interface ImageDecoder2 {
    fun decode(faceIndex: Int, origImage: ByteBuffer, width: Int, height: Int): CrossingNotificationCanceller

    fun close()

    val spec: ModelSpec
}
