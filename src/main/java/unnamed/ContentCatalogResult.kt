/*
 * Pairs a content catalog category with the list of rejections that goes with it.
 */
package unnamed

data class ContentCatalogResult(
    val category: ContentCatalog,
    val rejections: List<Any?>,
)
