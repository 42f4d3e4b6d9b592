/*
 * Constructor-only marker, stored in class files but invisible to reflection.
 */
package unnamed

@Target(
    AnnotationTarget.CONSTRUCTOR
)
@Retention(AnnotationRetention.BINARY)
@ExperimentalAnnotation
@Experimental2
annotation class ConstructorAnnotation
