/*
 * Annotation for functions and property accessors, kept in compiled classes.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@ApiMarker
@UsageMarker
public annotation class Experimental
