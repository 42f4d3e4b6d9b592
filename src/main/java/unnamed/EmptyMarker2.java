/*
 * Memberless package-private interface that serves only as a type for implementers.
 */
package unnamed;

interface EmptyMarker2 {
}
