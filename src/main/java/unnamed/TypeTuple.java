package unnamed;

/**
 * Generic interface with two type parameters and no methods.
 */
public interface TypeTuple<A, B> {

}
