/*
 * Package-private member-less marker interface tagged with MarkerAnnotation.
 */
package unnamed;

@MarkerAnnotation
interface Marker34 {}
