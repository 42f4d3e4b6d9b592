/*
 * Marker annotation kept in class files but not visible through reflection.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
internal annotation class DivTemplateMarker
