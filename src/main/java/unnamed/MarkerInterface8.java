/*
 * Package-private interface with no members, used only as a type.
 */
package unnamed;

interface MarkerInterface8 {
}
