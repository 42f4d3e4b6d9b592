/*
 * Describes a makeup tool by name resource, render items, optional thumbnail and type, and reports
 * `toolId` as its tool type.
 */
package unnamed

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

data class MakeupToolConfig(
    @StringRes val nameRes: Int,
    val renderData: List<MakeupRenderItem>,
    val thumbPath: String?,
    val type: MakeupType,
    val toolId: EditorToolTypes,
) : ToolTypeProvider {
    override val toolType: EditorToolTypes
        get() = toolId
}
