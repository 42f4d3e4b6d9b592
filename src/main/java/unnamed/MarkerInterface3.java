/*
 * Package-private interface with no members and no annotations.
 */
package unnamed;

interface MarkerInterface3 {
}
