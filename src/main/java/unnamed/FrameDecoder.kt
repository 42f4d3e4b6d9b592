/*
 * Contract for model-backed decoders that turn an input tensor into bitmaps.
 */
package unnamed

import android.graphics.Bitmap
import java.nio.ByteBuffer

interface FrameDecoder {
    val spec: ModelSpec
    fun decodeFrame(buffer: ByteBuffer, width: Int, height: Int): Pair<Bitmap?, ByteBuffer?>
    fun close()
}
