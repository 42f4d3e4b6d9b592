/*
 * A singleton ActionItem named "internal", created with a false flag.
 */
package unnamed;

public final class InternalFlavor extends ActionItem {
    public static final InternalFlavor INSTANCE = new InternalFlavor("internal", false);

    public InternalFlavor(String s, boolean z) {
        super(s, z);
    }
}
