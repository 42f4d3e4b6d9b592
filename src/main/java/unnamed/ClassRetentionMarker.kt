/*
 * Class-only marker annotation, stored in compiled output but invisible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
internal annotation class ClassRetentionMarker
