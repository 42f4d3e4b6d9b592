/*
 * Holds a default text style and a config cache, both built once in the static initializer.
 */
package unnamed;

/**
 * Theme defaults.
 */
public abstract class ThemeDefaults {

    public static final TextStyle DEFAULT_STYLE;

    public static final ConfigWrapper DEFAULT_CACHE;

    /**
     * Returns the style unchanged when its span style already names a font family; otherwise
     * returns a copy built by TextStyle.create with the overlay family.
     */
    public static final TextStyle withOverlay(TextStyle resolved, FontFamilyRef overlay) {
        return resolved.spanStyle.fontFamily != null ? resolved : TextStyle.create(resolved, 0L, null, overlay, 0L, 0L, null, null, 16777183);
    }

    static {
        TextDefaults textDefaults = new TextDefaults(ColorDefaults.DEFAULT, 0, 0);
        DEFAULT_STYLE = TextStyle.create(TextStyle.DEFAULT, 0L, null, null, 0L, 0L, Lists.EMPTY, textDefaults, 15204351);
        IndexedSupplier2 indexedSupplier2 = new IndexedSupplier2(12);
        DEFAULT_CACHE = new ConfigWrapper(indexedSupplier2);
    }
}
