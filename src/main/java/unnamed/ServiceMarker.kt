/*
 * Empty marker interface with no members, annotated with ApiMarker.
 */
package unnamed

@ApiMarker
interface ServiceMarker
