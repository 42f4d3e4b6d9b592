package unnamed;

/**
 * Written from its users (BiKeyedMap, TypedCallback2): they only extend it; it declares nothing.
 */
public interface Callback5<K, V> {
}
