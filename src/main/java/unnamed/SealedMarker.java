/*
 * Package-private marker interface with no members.
 */
package unnamed;

interface SealedMarker {
}
