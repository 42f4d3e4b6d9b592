/*
 * Immutable row of display and state data for one muscles editor tool: icons, name, flags and its
 * tool type.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class MusclesToolItem(
    val iconResEnabled: Int,
    val iconResDisabled: Int,
    val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isActivated: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
    val isEnabled: Boolean
)
