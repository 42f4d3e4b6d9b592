/*
 * Declares an empty package-private generic interface with two type parameters, annotated with
 * InterfaceMarker.
 */
package unnamed;

@InterfaceMarker
interface TypedKeyValue<K, V> {
}
