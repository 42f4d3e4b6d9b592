/*
 * Field error holding a single style id; equality compares that id.
 */
package unnamed

data class NameTakenByOtherCategory(val styleId: String) : FieldError
