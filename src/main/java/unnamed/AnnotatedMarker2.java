/*
 * Empty interface whose only content is the ServiceMarker2 and TypeTag annotations.
 */
package unnamed;

@ServiceMarker2
@TypeTag
interface AnnotatedMarker2 {}
