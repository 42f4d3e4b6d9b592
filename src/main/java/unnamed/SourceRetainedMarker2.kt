/*
 * Source-retained annotation, itself marked with ApiMarker, that declares no members.
 */
package unnamed

@ApiMarker
@Retention(AnnotationRetention.SOURCE)
annotation class SourceRetainedMarker2
