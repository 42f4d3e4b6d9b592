/*
 * Declares per-category queries: whether a mask exists, and the lists of masks and layers.
 */
package unnamed

interface LayerProvider {
    fun hasMask(category: ToolCategory): Boolean

    fun getMasks(category: ToolCategory): List<MaskInfo>

    fun getLayers(category: ToolCategory): List<LayerInfo>
}
