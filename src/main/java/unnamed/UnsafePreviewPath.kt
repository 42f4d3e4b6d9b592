/*
 * Data-class field error pairing a style id with a path string.
 */
package unnamed

public data class UnsafePreviewPath(
    val styleId: String,
    val path: String
) : FieldError
