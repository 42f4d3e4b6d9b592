/*
 * Pairs two byte buffers with an image size as one ImageInput value.
 */
package unnamed

import android.util.Size
import java.nio.ByteBuffer

data class TwoMaps(
    val minusBuffer: ByteBuffer,
    val plusBuffer: ByteBuffer,
    val size: Size
): ImageInput()
