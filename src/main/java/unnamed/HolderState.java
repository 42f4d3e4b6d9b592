package unnamed;

/**
 * Written from its users (StateHolder6): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface HolderState {
}
