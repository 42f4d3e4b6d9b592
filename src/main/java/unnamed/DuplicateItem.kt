/*
 * Field error value carrying a sub-category id and a style id, compared by both.
 */
package unnamed

data class DuplicateItem(
    val subCategoryId: String,
    val styleId: String
) : FieldError
