/*
 * Adds a type parameter T to TypedSource and declares no further members.
 */
package unnamed

interface TypedSource2<T> : TypedSource {
}
