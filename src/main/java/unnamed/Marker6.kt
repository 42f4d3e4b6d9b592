/*
 * Declares an empty generic interface used only as a type marker.
 */
package unnamed

interface Marker6<T> {
}
