package unnamed;

/**
 * Written from its users (ProviderWrapper): they only extend it or keep it; it declares nothing.
 */
public abstract class ProviderNode {
}
