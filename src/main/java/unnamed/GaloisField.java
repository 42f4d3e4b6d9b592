/*
 * Builds the exponent and logarithm tables of a binary finite field from a primitive polynomial,
 * then multiplies elements by adding logarithms. Six fields are created once when the class loads.
 * After the constructor fills both tables, multiply only reads them.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField GF4096;
    public static final GaloisField GF1024;
    public static final GaloisField GF64;
    public static final GaloisField GF16;
    public static final GaloisField GF256;
    public static final GaloisField GF256Alt;

    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GfPolynomial zero;

    static {
        GF4096 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
        GF1024 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + 1
        GF64 = new GaloisField(67, 64, 1);    // x^6 + x + 1
        GF16 = new GaloisField(19, 16, 1);    // x^4 + x + 1
        GF256 = new GaloisField(285, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
        GF256Alt = new GaloisField(301, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        // Starting at 1, each step doubles x. Once x reaches size, the polynomial is XORed in and
        // the result masked. In GF16, 8 doubles to 16, and 16 ^ 19 = 3, so expTable[4] = 3.
        int x = 1;
        // Generate exponential table
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // Multiply by x
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Generate logarithm table
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GfPolynomial(this, new int[] { 0 });
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size - 1. In GF16, 2 * 8 gives logs 1 + 3 = 4, and expTable[4] = 3.
        int index = (logTable[a] + logTable[b]) % (size - 1);
        return expTable[index];
    }

    @Override
    public final String toString() {
        return BufferUtils.appendIntAndChar(new StringBuilder("GF(0x")
                .append(Integer.toHexString(primitive)).append(','), size,
                ')');
    }

}
