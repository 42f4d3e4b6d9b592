/*
 * Sealed outcome type, covariant in its success and error types.
 */
package unnamed

sealed interface Outcome<out SuccessType, out ErrorType>
