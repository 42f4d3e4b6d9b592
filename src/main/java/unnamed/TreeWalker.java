package unnamed;

/**
 * Written from its users (DefaultTreeWalker): they only extend it or keep it; it declares nothing.
 */
public abstract class TreeWalker {
}
