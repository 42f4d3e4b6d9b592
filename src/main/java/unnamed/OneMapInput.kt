/*
 * Image input pairing a pixel ByteBuffer with its Size, compared by value on both.
 */
package unnamed

import android.util.Size
import java.nio.ByteBuffer

class OneMapInput(val buffer: ByteBuffer, val size: Size) : ImageInput() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneMapInput) return false

        // ByteBuffer equality compares only the remaining elements, so moving the position or
        // writing to the buffer changes equality and hash.
        if (buffer != other.buffer) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buffer.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "OneMap(buffer=$buffer, size=$size)"
    }
}
