package unnamed;

/**
 * Written from its users (ResultCallback2): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ResolveScope {
}
