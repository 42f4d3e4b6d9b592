/*
 * Empty interface whose only role is to carry the Marked annotation.
 */
package unnamed;

import unnamed.TypeMarkers.Marked;

@Marked
interface Marker31 {
}
