/*
 * Member-free marker interface tagged with the ServiceMarker2 and ComponentScope annotations.
 */
package unnamed;

@ServiceMarker2
@ComponentScope
interface Marker28 {
}
