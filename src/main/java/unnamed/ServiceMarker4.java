/*
 * Package-private marker interface with no members, tagged with MarkerAnnotation.
 */
package unnamed;

@MarkerAnnotation
interface ServiceMarker4 {
}
