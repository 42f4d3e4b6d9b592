/*
 * Member-less marker interface carrying the MarkerAnnotation annotation.
 */
package unnamed;

@MarkerAnnotation
interface ProviderMarker {
}
