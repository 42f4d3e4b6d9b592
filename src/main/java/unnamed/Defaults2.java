/*
 * Exposes ZERO, set to 0 in a static initializer that also builds an IntSlot(0).
 */
package unnamed;

public abstract class Defaults2 {

    public static final int ZERO;

    static {
        ZERO = 0;
        new IntSlot(0);
    }
}
