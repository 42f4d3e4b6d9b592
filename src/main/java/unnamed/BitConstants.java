/*
 * Defines two fixed long seeds and one bit-shifted limit; reading ColorTheme.companion first
 * forces ColorTheme's class initialization.
 */
package unnamed;

public abstract class BitConstants {
    public static final long SEED_A;
    public static final long SEED_B;

    /**
     * Math.min(0, 1023) is 0, so the high part drops out and the value is 2^50 - 1.
     */
    public static final long LIMIT_C = ((long) Math.min(0, (1 << 10) - 1) << 50) | ((1L << 50) - 1);

    static {
        ColorThemeCompanion companion = ColorTheme.companion;
        SEED_A = -1151795604700004353L;
        SEED_B = -1125899873288193L;
    }
}
