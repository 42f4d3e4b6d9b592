package unnamed;

/**
 * Written from its users (ObjectTransform): they only extend it; it declares nothing.
 */
public interface ValueMapper<T, R> {
}
