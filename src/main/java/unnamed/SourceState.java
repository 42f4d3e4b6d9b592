package unnamed;

/**
 * Written from its users (SourceHolder, ToolStateSource): they only extend it or keep it; it declares nothing.
 */
public abstract class SourceState {
}
