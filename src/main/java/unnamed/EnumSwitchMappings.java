/*
 * Lookup tables that turn enum ordinals into small case numbers, one table for
 * IdentifierPolicy.Mode and one for ClientOptions.Identity.Mode, filled once when the class loads.
 */
package unnamed;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The table is sized to the enum's full length; constants not assigned here stay 0, which
        // matches none of the listed cases.
        int[] mapping0 = new int[IdentifierPolicy.Mode.values().length];
        mapping0[IdentifierPolicy.Mode.DISABLE_ID.ordinal()] = 1;
        mapping0[IdentifierPolicy.Mode.FALLBACK.ordinal()] = 2;
        mapping0[IdentifierPolicy.Mode.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping0;
        int[] mapping1 = new int[ClientOptions.Identity.Mode.values().length];
        mapping1[ClientOptions.Identity.Mode.DISABLE_ID.ordinal()] = 1;
        mapping1[ClientOptions.Identity.Mode.ALLOW_ID.ordinal()] = 2;
        mapping1[ClientOptions.Identity.Mode.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = mapping1;
    }
}
