/*
 * Lookup table from Mode ordinals to case numbers 1–6 for a switch over Mode. Ordinals 2, 4, 5, 3,
 * 0 and 1 map to 1 through 6 in that order, e.g. ordinal 4 gives case 2. Each entry is set inside
 * its own try that swallows NoSuchFieldError, so a failed entry leaves its slot at 0 and class
 * initialization continues.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to Mode's value count; any ordinal not listed below stays 0 and matches no case.
        int[] mapping = new int[Mode.values().length];
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            mapping[1] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
