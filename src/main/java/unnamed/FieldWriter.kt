/*
 * Closeable writer for values keyed by field number, with a reset; writeDouble alone takes the
 * value before the field number.
 */
package unnamed

import java.io.Closeable

public interface FieldWriter : Closeable {
    public fun writeBytes(fieldNumber: Int, value: ByteArray)

    public fun writeLong(fieldNumber: Int, value: Long)

    public fun writeNull(fieldNumber: Int)

    public fun reset()

    public fun writeString(fieldNumber: Int, value: String)

    public fun writeDouble(value: Double, fieldNumber: Int)
}
