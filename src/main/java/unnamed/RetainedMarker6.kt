/*
 * Declares a marker annotation kept in class files but not visible through reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@AnnotationMarker
annotation class RetainedMarker6
