/*
 * Declares an empty interface whose only content is two marker annotations.
 */
package unnamed;

@ServiceMarker2
@MarkerQualifier
interface AnnotatedMarker4 {}
