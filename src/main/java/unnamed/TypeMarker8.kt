package unnamed

/**
 * Marker interface extending [TypeMarkerBase].
 */
interface TypeMarker8 : TypeMarkerBase {
}
