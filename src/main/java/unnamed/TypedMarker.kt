/*
 * Empty generic interface with no members, carrying only a type parameter.
 */
package unnamed

interface TypedMarker<T>
