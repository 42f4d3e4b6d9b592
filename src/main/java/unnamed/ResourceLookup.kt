/*
 * Finds an asset through the given source, returning null for a null name or no match.
 */
package unnamed

sealed interface ResourceLookup<out T> {
    companion object {
        fun lookup(source: ResourceSource, assetName: String?): Any? {
            val id = assetName ?: return null
            val drawable = source.find(id) ?: return null
            return drawable
        }
    }
}
