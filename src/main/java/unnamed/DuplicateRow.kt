/*
 * Field error value carrying a style id, compared by that id.
 */
package unnamed

internal data class DuplicateRow(val styleId: String) : FieldError
