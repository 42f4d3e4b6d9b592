/*
 * Immutable display data for one tool entry: resources, tool type and state flags.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class UncropToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isSelected: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isDisabled: Boolean,
    val isRewarded: Boolean
)
