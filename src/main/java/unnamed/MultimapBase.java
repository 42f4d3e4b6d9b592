package unnamed;

/**
 * Written from its users (BiKeyedMap): they only extend it; it declares nothing.
 */
public interface MultimapBase<K, V> {
}
