/*
 * Immutable description of one editor tool item; equality, hashCode and copy cover all twelve
 * properties, and extraPaths may be null.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class HairColorToolItem(
    val nameRes: Int,
    val path: String,
    val type: ToolItemKind,
    val extraPaths: List<String>?,
    val originalFilter: Int,
    val extraGamma: Float,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isEnabled: Boolean,
    val isRewarded: Boolean
)
