/*
 * Package-private generic interface with type parameter T and no members.
 */
package unnamed;

interface TypedHolder2<T> {}
