/*
 * Generic marker interface with no members, annotated with TypeMarker3.
 */
package unnamed;

@TypeMarker3
public interface TypedMarker6<T> {}
