/*
 * Holds a per-channel scale and bias for three color channels, with equality, hashing and text
 * based on array contents.
 */
package unnamed

import java.util.Arrays

public data class ChannelNorm(val scale: FloatArray, val bias: FloatArray) {

    /**
     * Requires both arrays to hold exactly three entries; any other size is passed to
     * Logger5.fail.
     */
    init {
        if (scale.size != 3 || bias.size != 3) {
            Logger5.fail("ChannelNorm ожидает 3 канала (R,G,B)")
        }
    }
    /**
     * Compares arrays element by element, because the generated data-class equality would compare
     * array references, and two separately built but identical arrays would then differ.
     */
    public override fun equals(p0: Any?): Boolean {
        if (this !== p0) {
            if (p0 is ChannelNorm) {
                if (!Arrays.equals(this.scale, p0.scale)) {
                    return false
                } else return Arrays.equals(this.bias, p0.bias)
            }
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Example: a scale hash of 10 and a bias hash of 4 give 10 * 31 + 4 = 314.
        val hash = Arrays.hashCode(scale) * 31
        val result = hash + Arrays.hashCode(bias)
        return result
    }

    public override fun toString(): String {
        return StringBuilders.concat("ChannelNorm(scale=", Arrays.toString(scale), ", bias=", Arrays.toString(bias), ")")
    }
}
