/*
 * Builds a lookup table that turns the ordinal of each value from CommonUtils.values(9) into a
 * branch number from 1 to 9 for a switch.
 */
package unnamed;

public abstract class StateWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the values' count, and unset slots stay 0. Index 8 is written,
        // so at least nine values are needed.
        int[] mapping = new int[CommonUtils.values(9).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Branch order differs from ordinal order. For example, ordinal 6 gives branch 3, and
            // ordinals 2 to 5 give branches 4 to 7.
            mapping[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
