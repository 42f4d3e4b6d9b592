/*
 * Marker interface that adds no members to ToolMarkerBase.
 */
package unnamed

public interface EditorToolMarker : ToolMarkerBase
