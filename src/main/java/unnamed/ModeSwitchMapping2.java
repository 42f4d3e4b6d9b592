/*
 * Switch table over EnumOrdinals.values(5) that maps ordinals 0, 3 and 2 to cases 1, 2 and 3.
 * Every other slot stays 0.
 */
package unnamed;

public abstract class ModeSwitchMapping2 {
    /**
     * Needs at least four entries, or class initialization throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] mapping = new int[EnumOrdinals.values(5).length];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
