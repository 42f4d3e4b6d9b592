package com.amplitude.core.utilities

internal object Sample {

    /**
     * Returns whether the xxHash32-based bucket of [seed] falls below [rate].
     * Note: Kotlin's `ULong` is implemented as a signed Long at runtime.
     * To safely perform modulo operations on the hash, we use Long and
     * its unsigned methods.
     */
    @JvmStatic
    fun isInSample(
        rate: Double,
        seed: String,
    ): Boolean {
        // String.toByteArray() defaults to UTF-8, so the bucket depends on the UTF-8 bytes of the
        // seed.
        val bytes = seed.toByteArray()
        val len = bytes.size

        // Step 1: Initialize all state variables in their 32-bit form.
        // NOTE: Kotlin's Int will overflow like in other languages if above Integer.MAX_VALUE.
        val prime1 = -1640531535
        val prime2 = -2048144777
        val prime3 = -1028477379
        val prime4 = 668265263
        val prime5 = 374761393

        var h32: Int
        var index = 0

        // Inputs of 16 or more bytes are consumed in 16-byte stripes across four lanes; shorter
        // inputs skip straight to the tail loops.
        if (len >= 16) {
            var v1 = 606290984
            var v2 = prime2
            var v3 = 0
            var v4 = -prime1

            while (index <= len - 16) {
                v1 = XxHash32.round(v1, XxHash32.readLittleEndianUInt(index, bytes))
                v2 = XxHash32.round(v2, XxHash32.readLittleEndianUInt(index + 4, bytes))
                v3 = XxHash32.round(v3, XxHash32.readLittleEndianUInt(index + 8, bytes))
                v4 = XxHash32.round(v4, XxHash32.readLittleEndianUInt(index + 12, bytes))
                index += 16
            }
            h32 =
                Integer.rotateLeft(v1, 1) + Integer.rotateLeft(v2, 7) +
                    Integer.rotateLeft(v3, 12) + Integer.rotateLeft(v4, 18)
        } else {
            h32 = prime5
        }

        // Mixing in the total length makes inputs that differ only in length hash differently.
        h32 += len

        // index carries over from the stripe loop; the remaining whole 4-byte words are consumed
        // here, then single bytes below.
        while (index <= len - 4) {
            h32 =
                prime4 *
                Integer.rotateLeft(h32 + XxHash32.readLittleEndianUInt(index, bytes) * prime3, 17)
            index += 4
        }

        while (index < len) {
            // Mask to the unsigned byte value
            val value = bytes[index].toInt() and 0xFF
            h32 = prime1 * Integer.rotateLeft(h32 + value * prime5, 11)
            index++
        }

        // The final xor-shift and multiply steps spread every input bit across the result.
        h32 = h32 xor (h32 ushr 15)
        h32 = h32 * prime2
        h32 = h32 xor (h32 ushr 13)
        h32 = h32 * prime3
        h32 = h32 xor (h32 ushr 16)

        // hash is below 2^32, so hash * 31 stays below 2^37 and cannot overflow a Long.
        val upperBound = 1_000_000uL
        // h32 as a Long to turn the result back into an unsigned 32-bit integer.
        val hash = h32.toLong() and 0xFFFFFFFFL

        // Java's remainderUnsigned ensures a non-negative result
        val hashMod = java.lang.Long.remainderUnsigned(hash * 31L, upperBound.toLong())

        // hashMod lies in 0..999999. A rate of 0 never samples and a rate of 1 or more always
        // does. For example, hashMod 250000 gives 0.25, which is inside a 0.3 rate.
        return hashMod.toULong().toDouble() / upperBound.toDouble() < rate
    }
}
