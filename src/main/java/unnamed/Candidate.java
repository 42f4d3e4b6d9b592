package unnamed;

/**
 * Written from its users (Describable): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface Candidate {
}
