/*
 * Marker interface with no members, carrying the RuntimeMarker8 annotation.
 */
package unnamed

@RuntimeMarker8
interface AnnotatedMarker3
