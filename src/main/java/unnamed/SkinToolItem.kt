/*
 * Immutable state of one editor tool entry: icon, name resource, tool type, and the premium,
 * selection, enabled and rewarded flags.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class SkinToolItem(
    val iconResConfig: IconResConfig,
    val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
)
