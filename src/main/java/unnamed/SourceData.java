package unnamed;

/**
 * Written from its users (SourceWrapper, SourceHolder, Resolver): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface SourceData {
}
