/*
 * A switch table sized to MappedEnum's value count: slot 0 holds 1 and slot 1 holds 2, and each
 * write is skipped if reading MappedEnum.entry throws NoSuchFieldError.
 */
package unnamed;

public abstract class EnumMappingHolder {
    public static final int[] $EnumSwitchMapping$0;
    static {
        int[] mapping = new int[MappedEnum.values().length];
        try {
            MappedEnumEntry entry = MappedEnum.entry;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MappedEnumEntry entry = MappedEnum.entry;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
