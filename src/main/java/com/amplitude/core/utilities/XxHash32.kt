package com.amplitude.core.utilities

/**
 * xxHash32 helpers.
 */
internal object XxHash32 {
    /**
     * Reads 4 bytes from a ByteArray as a signed Int in little-endian order.
     */
    fun readLittleEndianUInt(
        offset: Int,
        bytes: ByteArray
    ): Int {
        // The caller must ensure offset + 3 is within bytes, or indexing throws.
        val byte1 = (bytes[offset].toInt() and 0xFF)
        val byte2 = (bytes[offset + 1].toInt() and 0xFF) shl 8
        val byte3 = (bytes[offset + 2].toInt() and 0xFF) shl 16
        val byte4 = (bytes[offset + 3].toInt() and 0xFF) shl 24

        // The byte-wise OR operations will fit in 32 bits and will never overflow.
        return byte1 or byte2 or byte3 or byte4
    }

    /**
     * Relies on Int multiplication and addition wrapping on overflow.
     */
    fun round(acc: Int, lane: Int): Int {
        val prime: Int = -2048144777
        return Integer.rotateLeft((acc + lane * prime), 13) * -1640531535
    }
}
