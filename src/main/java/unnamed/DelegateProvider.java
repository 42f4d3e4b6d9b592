package unnamed;

/**
 * Written from its users (DelegatingWrapper): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface DelegateProvider {
}
