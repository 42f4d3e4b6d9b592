/*
 * Entry with icon and name resource ids; toolType returns the private toolId unchanged.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class Regular(
    val iconRes: Int,
    val nameRes: Int,
    private val toolId: EditorToolTypes,
) : BaseEntry() {
    override val toolType: EditorToolTypes get() = toolId
}
