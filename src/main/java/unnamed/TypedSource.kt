/*
 * Marker interface that adds no members beyond those of TypeMarker8.
 */
package unnamed

interface TypedSource : TypeMarker8
