/*
 * Immutable hair color tool settings: name resource and path, plus defaults for kind, extras,
 * filter, gamma and tool ID.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class HairColorToolConfig(
    val nameRes: Int,
    val path: String,
    val type: ToolItemKind = ToolItemKind.REGULAR,
    val extraPaths: List<*>? = null,
    val originalFilter: Int = 1,
    val extraGamma: Float = 1.0961115f,
    override val toolId: EditorToolTypes = EditorToolTypes.hairColorTool()
) : ToolConfig
