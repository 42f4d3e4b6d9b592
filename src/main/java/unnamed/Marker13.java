/*
 * Declares an empty package-private interface with no members or constants.
 */
package unnamed;

interface Marker13 {}
