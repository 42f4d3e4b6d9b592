/*
 * Marker type that adds nothing beyond what BaseMarker declares.
 */
package unnamed;

public interface ExtensionMarker extends BaseMarker {
}
