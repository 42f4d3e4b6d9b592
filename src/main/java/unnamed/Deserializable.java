/*
 * Declares a single deserialize method that returns a plain Object.
 */
package unnamed;

public interface Deserializable<T> {
	Object deserialize();
}
