/*
 * Declares an empty package-private interface with no members.
 */
package unnamed;

interface Marker19 {
}
