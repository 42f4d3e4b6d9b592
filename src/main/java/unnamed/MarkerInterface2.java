/*
 * Package-private interface with no members, marked with ApiMarker.
 */
package unnamed;

@ApiMarker
interface MarkerInterface2 {
}
