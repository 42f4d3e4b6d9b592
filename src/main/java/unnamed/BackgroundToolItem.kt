/*
 * Immutable per-entry value for a list of background tool options, with display resources,
 * grouping, the mapped tool and state flags.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class BackgroundToolItem(
    val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val type: ToolType,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean
)
