package unnamed;

/**
 * Written from its users (Singleton, ResultProvider2): they only extend it or keep it; it declares nothing.
 */
public abstract class SingletonBase {
}
