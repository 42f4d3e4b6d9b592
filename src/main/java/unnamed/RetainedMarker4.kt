/*
 * Marker annotation kept in compiled output but not readable through reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
public annotation class RetainedMarker4()
