package unnamed;

/**
 * Written from its users (ResultWrapper): they only extend it or keep it; it declares nothing.
 */
public abstract class StateResult {
}
