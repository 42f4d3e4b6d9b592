/*
 * Declares no members of its own; implementers satisfy only Marker.
 */
package unnamed;

public interface ExtendedMarkerInterface extends Marker {
}
