package unnamed

/**
 * Marker interface.
 */
@MarkerAnnotation
interface ServiceMarker3
