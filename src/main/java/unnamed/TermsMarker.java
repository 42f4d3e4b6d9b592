/*
 * Package-private marker interface with no members, carrying the ServiceMarker2 annotation.
 */
package unnamed;

@ServiceMarker2
interface TermsMarker {}
