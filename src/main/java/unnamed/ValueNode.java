package unnamed;

/**
 * Written from its users (ArrayValue, LongValue, ReadOnlyListHolder): they only extend it; it declares nothing.
 */
public abstract class ValueNode {
}
