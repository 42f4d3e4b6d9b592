/*
 * Marker interface with no members, annotated with ApiMarker.
 */
package unnamed;

@ApiMarker
public interface Tagged {
}
