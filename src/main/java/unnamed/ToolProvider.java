package unnamed;

/**
 * Written from its users (AsyncFilter, PainterProvider): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ToolProvider {
}
