/*
 * Single-method interface that returns an untyped value; T is not used.
 */
package unnamed;

public interface ValueProvider4<T> {

    Object get();
}
