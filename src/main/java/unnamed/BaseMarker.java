/*
 * Marker interface that adds no members to MessageOrBuilder2 and only narrows its type.
 */
package unnamed;

public interface BaseMarker extends MessageOrBuilder2 {
}
