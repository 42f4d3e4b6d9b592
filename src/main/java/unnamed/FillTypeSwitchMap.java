/*
 * Table built once when the class loads, mapping FillType ordinals to the case numbers used by
 * switches.
 */
package unnamed;

public abstract class FillTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FillType.values().length];
        try {
            FillType fillType = FillType.FILL;
            // Each slot is filled in its own try, so a NoSuchFieldError leaves that slot at 0
            // instead of failing class initialization.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FillType fillType = FillType.FILL;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
