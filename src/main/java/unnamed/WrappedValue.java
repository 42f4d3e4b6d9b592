package unnamed;

/**
 * Written from its users (ValueWrapper4): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface WrappedValue {
}
