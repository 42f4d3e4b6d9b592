/*
 * Immutable holder for two reflected methods; the constructor stores whatever it is given, null
 * included.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodPair {
    public final Method primaryMethod;
    public final Method secondaryMethod;

    public MethodPair(final Method primaryMethod, final Method secondaryMethod) {
        this.primaryMethod = primaryMethod;
        this.secondaryMethod = secondaryMethod;
    }
}
