/*
 * A renderer source that must declare hashCode and can build a ListenerBase from a ToolProvider.
 */
package unnamed

interface PainterProvider : RendererSource {
    override fun hashCode(): Int
    fun toRenderer(provider: ToolProvider): ListenerBase
}
