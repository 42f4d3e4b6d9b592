/*
 * Package-private interface with no members, serving as a marker type within the package.
 */
package unnamed;

interface EmptyMarker5 {
}
