/*
 * Declares a repeatable, class-only annotation kept in binaries, marked experimental.
 */
package unnamed

@Experimental2
@ExperimentalAnnotation
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
@Repeatable
annotation class RepeatableTag2
