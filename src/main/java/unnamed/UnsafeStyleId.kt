/*
 * Data class implementing FieldError that carries one style id; equality compares only that id.
 */
package unnamed

data class UnsafeStyleId(
    val styleId: String
) : FieldError
