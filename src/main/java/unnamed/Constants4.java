/*
 * Holds one SharedState created at class initialization and shared through the static instance
 * field.
 */
package unnamed;

public final class Constants4 {
    public static final SharedState instance;

    static {
        instance = new SharedState();
    }
}
