/*
 * Generic supplier whose single get method returns a plain Object despite the type parameter.
 */
package unnamed;

public interface Provider2<T> {
    Object get();
}
