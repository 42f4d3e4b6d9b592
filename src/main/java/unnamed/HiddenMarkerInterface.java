/*
 * A package-private empty interface that carries only the Marker11 annotation.
 */
package unnamed;

@Marker11
interface HiddenMarkerInterface {}
