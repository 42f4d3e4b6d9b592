package unnamed;

/**
 * Adds no members of its own beyond the shared instance.
 */
public final class Singleton extends SingletonBase {
    /**
     * The one and only instance of this class.
     */
    public static final Singleton instance = new Singleton();
}
