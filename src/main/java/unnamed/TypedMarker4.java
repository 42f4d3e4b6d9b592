/*
 * Package-private generic interface with one type parameter and no members.
 */
package unnamed;

interface TypedMarker4<T> {

}
