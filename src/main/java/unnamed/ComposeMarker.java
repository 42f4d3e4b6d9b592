/*
 * Empty package-private interface that carries only two marker annotations.
 */
package unnamed;

@MarkerAnnotation
@ServiceMarker2
interface ComposeMarker {}
