package unnamed;

/**
 * Written from its users (ValueSupplier): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface SuppliedValue {
}
