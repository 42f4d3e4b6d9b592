/*
 * Declares a generic provider whose single get returns Object.
 */
package unnamed;

@Marker11
public interface ValueProvider11<T> {
  Object get();
}
