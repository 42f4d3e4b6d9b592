/*
 * Declares an annotation for classes that is kept in class files but not visible to reflection.
 */
package unnamed

@Retention(
    AnnotationRetention.BINARY
)
@Target(
    AnnotationTarget.CLASS
)
@ExperimentalAnnotation
@Experimental2
annotation class ClassMarker
