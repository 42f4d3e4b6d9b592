package unnamed

/**
 * Binary retention keeps the marker in class files for opt-in checks, not reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@RequiresOptIn
@ExperimentalApi
annotation class loading
