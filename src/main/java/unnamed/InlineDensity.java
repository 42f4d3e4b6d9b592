/*
 * Packs two floats into one long, density in the high 32 bits and fontScale in the low 32, and
 * formats such a long back into text.
 */
package unnamed;

public abstract class InlineDensity {
    public static final long UNSPECIFIED = pack(Float.NaN, Float.NaN);
    public static final int ZERO = 0;

    public static long pack(float density, float fontScale) {
        // The mask stops a negative fontScale's sign extension from overwriting the density bits.
        return ((long)Float.floatToRawIntBits(density) << 32  /* 0x20 */)
                | (((long)Float.floatToRawIntBits(fontScale)) & 0xFFFFFFFFL);
    }

    public static String describe(long packedValue) {
        float density = Float.intBitsToFloat((int) (packedValue >> 32));

        float fontScale = Float.intBitsToFloat((int) (packedValue & 0xFFFFFFFFL));

        return "InlineDensity(density=" + density + ", fontScale=" + fontScale + ")";
    }
}
