/*
 * Holds one static Lazy created in LazyMode.NONE from ToolDataSupplier(15).
 */
package unnamed;

import kotlin.Lazy;

public abstract class LazyHolder2 {
    public static final Lazy lazyValue = LazyFactory2.createWithMode(LazyMode.NONE, new ToolDataSupplier(15));
}
