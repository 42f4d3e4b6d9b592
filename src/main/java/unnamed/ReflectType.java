package unnamed;

/**
 * Written from its users (WildcardBoundsType): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ReflectType {
}
