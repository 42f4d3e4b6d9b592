/*
 * Package-private interface with no members, carrying only the TypeTag annotation.
 */
package unnamed;

@TypeTag
interface Marker {}
