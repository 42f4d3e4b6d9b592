/*
 * Builds a table from FlexibilityMode ordinals to switch case numbers.
 */
package unnamed;

public abstract class FlexibilityModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[FlexibilityMode.values().length];
        try {
            FlexibilityMode flexibilityMode = FlexibilityMode.FORCE_FLEXIBILITY;
            // Ordinal 1 maps to case 1 and ordinal 2 to case 2, while slot 0 stays 0; a
            // NoSuchFieldError leaves a slot at 0 instead of failing class setup.
            iArr[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FlexibilityMode flexibilityMode = FlexibilityMode.FORCE_FLEXIBILITY;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
