/*
 * Marker interface that adds no members to those it inherits from ComponentMarkerBase.
 */
package unnamed;

public interface ComponentMarker extends ComponentMarkerBase {
}
