/*
 * Generic marker interface with one type parameter and no members.
 */
package unnamed;

public interface TypedMarker7<T> {
}
