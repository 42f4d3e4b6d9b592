/*
 * Immutable value for one tool entry: icon and name resources, status flags, tool and brush types.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class RetouchToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isPremium: Boolean,
    val isExpanded: Boolean,
    val toolId: EditorToolTypes,
    val isSelected: Boolean,
    val isNew: Boolean,
    val brushType: ToolType,
    val isRewarded: Boolean
)
