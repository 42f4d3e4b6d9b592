package unnamed

/**
 * BINARY retention keeps the marker in class files but not at runtime via reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@ApiMarker
@ToolingMarker
annotation class MethodAnnotation
