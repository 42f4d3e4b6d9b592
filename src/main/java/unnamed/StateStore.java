package unnamed;

/**
 * Written from its users (StateHolder2, StateHolder5): each creates one with no arguments and keeps it; it declares nothing.
 */
public final class StateStore {
}
