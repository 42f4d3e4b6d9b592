/*
 * Class marker kept in compiled class files but invisible to runtime reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassRetainedMarker8
