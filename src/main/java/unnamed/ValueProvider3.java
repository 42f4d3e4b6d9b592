/*
 * Generic interface with a single get method that returns Object, without using T.
 */
package unnamed;

public interface ValueProvider3<T> {

	Object get();
}
