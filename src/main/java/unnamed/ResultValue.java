package unnamed;

/**
 * Written from its users (ResultWrapper): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ResultValue {
}
