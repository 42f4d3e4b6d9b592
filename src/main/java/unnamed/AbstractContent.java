package unnamed;

/**
 * Written from its users (DataHolder, LoadResultValue, ResultHolder2, SourceHolder3, ValueWrapper): they only extend it or keep it; it declares nothing.
 */
public abstract class AbstractContent {
}
