package unnamed;

/**
 * Written from its users (ParamRegistry): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ValueHolder3 {
}
