package unnamed;

/**
 * Written from its users (DelegatingHolder, SourceWrapper, ValueWrapper4, ValueWrapper7): they only extend it or keep it; it declares nothing.
 */
public abstract class BaseSource {
}
