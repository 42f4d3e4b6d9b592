/*
 * Declares an empty package-private interface that can serve only as a marker type.
 */
package unnamed;

interface TypeMarker6 {
}
