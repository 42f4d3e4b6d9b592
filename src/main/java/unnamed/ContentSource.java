package unnamed;

/**
 * Written from its users (SourceHolder3): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ContentSource {
}
