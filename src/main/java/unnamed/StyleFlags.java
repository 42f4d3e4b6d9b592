/*
 * Immutable set of flags and three links. The int constructor decodes a bit mask: 1 sets
 * allowEmpty, 2 sets allowBlank, 32 drops all three links, 512 clears visible and 1024 clears
 * focusable; enabled is always true.
 */
package unnamed;

public final class StyleFlags {
    public static final StyleFlags DEFAULT;
    public final boolean allowEmpty;
    public final boolean allowBlank;
    public final StyleFlags parent;
    public final boolean enabled;
    public final StyleFlags left;
    public final StyleFlags right;
    public final boolean visible;
    public final boolean focusable;

    static {
        // Mask 2047 has bits 1, 2, 32, 512 and 1024 set, giving both allow flags, no links and
        // visible and focusable false. Mask 2012 lacks 1, 2 and 32 but has 512 and 1024, so
        // DEFAULT links all three to base with allow flags, visible and focusable all false.
        StyleFlags base = new StyleFlags(null, 2047);
        DEFAULT = new StyleFlags(base, 2012);
    }

    public StyleFlags(boolean allowEmpty, boolean allowBlank, StyleFlags parent, boolean enabled, StyleFlags left, StyleFlags right, boolean visible, boolean focusable) {
        this.allowEmpty = allowEmpty;
        this.allowBlank = allowBlank;
        this.parent = parent;
        this.enabled = enabled;
        this.left = left;
        this.right = right;
        this.visible = visible;
        this.focusable = focusable;
    }

    public StyleFlags(StyleFlags base, int flags) {
        this((flags & 1) != 0, (flags & 2) != 0, (flags & 32) != 0 ? null : base, true, (flags & 32) != 0 ? null : base, (flags & 32) != 0 ? null : base, (flags & 512) == 0, (flags & 1024) == 0);
    }
}
