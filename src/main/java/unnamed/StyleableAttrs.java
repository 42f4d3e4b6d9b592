/*
 * Static arrays of Android attribute resource ids, grouped for reading styled attributes.
 */
package unnamed;

public abstract class StyleableAttrs {
    /**
     * Each array is kept in ascending order, as Android requires for styled attribute lookups, and
     * values are read back by position, so inserting or reordering entries shifts every index
     * after it.
     */
    public static final int[] layoutAttrs = {16843173, 16843551, 16844359, 2130968644, 2130969336};
    public static final int[] chipAttrs = {
            2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204
    };
    public static final int[] textAttrs = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969195, 2130969205, 2130969206, 2130969207,
            2130970133
    };
    public static final int[] dividerAttrs = {2130969203, 2130969204, 2130969206};
    public static final int[] paddingAttrs = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
    };
    public static final int[] sizeAttrs = {16843173, 16844052};
}
