package unnamed;

/**
 * Written from its users (DelegatingWrapper, ProviderWrapper2): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ErrorHandler {
}
