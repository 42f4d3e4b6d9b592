/*
 * Data holder pairing an annotation item with one url string.
 */
package unnamed

internal data class UrlAnnotation(
    val url: String
) : AnnotationItem
