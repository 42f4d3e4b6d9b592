/*
 * Read-only value for one eyes tool entry: resources, type, filter, group, tool id and premium,
 * rewarded, selected and enabled flags.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class EyesToolItem(
    val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val type: EyesToolType,
    val originalFilter: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean
)
