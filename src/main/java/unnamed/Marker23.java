/*
 * Empty package-private marker interface that declares no members at all.
 */
package unnamed;

interface Marker23 {
}
