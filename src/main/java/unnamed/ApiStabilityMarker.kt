/*
 * Annotation kept in compiled output but not visible to reflection; applies to classes, fields,
 * functions and parameters.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER
)
@MetaMarker
@MetaQualifier
annotation class ApiStabilityMarker
