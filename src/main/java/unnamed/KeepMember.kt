/*
 * Experimental marker for fields and functions, stored in class files only.
 */
package unnamed

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
@Experimental
@ExperimentalBinaryCompatibilityValidatorApi
annotation class KeepMember
