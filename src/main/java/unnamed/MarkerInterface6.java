/*
 * Declares an empty package-private interface that extends MarkerBase and is annotated with
 * Marker8.Secondary.
 */
package unnamed;

@Marker8.Secondary
interface MarkerInterface6 extends MarkerBase {
}
