package unnamed;

/**
 * Written from its users (ProviderWrapper, ProviderWrapper2, ToolStateSource): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface SourceProvider {
}
