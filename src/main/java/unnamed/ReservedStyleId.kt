/*
 * Data class wrapping a single style id as a FieldError.
 */
package unnamed

data class ReservedStyleId(
    val styleId: String
) : FieldError
