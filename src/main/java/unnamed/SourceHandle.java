package unnamed;

/**
 * Written from its users (SourceHolder7): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface SourceHandle {
}
