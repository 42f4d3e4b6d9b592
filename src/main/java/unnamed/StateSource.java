package unnamed;

/**
 * Written from its users (ToolStateSource): they only extend it; it declares nothing.
 */
public interface StateSource<Q> {
}
