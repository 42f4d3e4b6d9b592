/*
 * An empty interface carrying the TypeMarker annotation, with no methods to implement.
 */
package unnamed;

@TypeMarker
interface Marker37 {}
