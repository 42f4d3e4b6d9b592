/*
 * Creates one SharedState when the class loads and exposes it statically.
 */
package unnamed;

public abstract class SharedInstances {
    public static final SharedState instance;

    static {
        instance = new SharedState();
    }
}
