/*
 * An empty marker interface that carries the RetainedMarker2 annotation.
 */
package unnamed

@RetainedMarker2
interface Marker4
