/*
 * Package-private marker interface carrying @ApiMarker and declaring no members.
 */
package unnamed;

@ApiMarker
interface Marker33 {
}
