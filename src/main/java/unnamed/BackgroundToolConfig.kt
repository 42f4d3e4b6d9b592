/*
 * Holds the name resource, asset paths and flags of a background tool, and reports toolId as its
 * tool type.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class BackgroundToolConfig(
    val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val isNew: Boolean = false,
    val type: HxType = HxType.REGULAR,
    val toolId: EditorToolTypes = EditorToolTypes.background(),
) : Readiness, ToolTypeProvider {
    override fun getToolType(): EditorToolTypes = toolId

    /**
     * Always reports not ready, whatever the fields hold.
     */
    override fun isReady(): Boolean = false
}
