package unnamed

/**
 * Declares no members, so implementing it adds no methods.
 */
@TypeMarker
public interface Marker15 {

}
