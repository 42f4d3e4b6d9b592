package unnamed;

/**
 * Written from its users (CacheableRenderable): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface CacheableInterface {
}
