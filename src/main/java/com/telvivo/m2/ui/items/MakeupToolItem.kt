package com.telvivo.m2.ui.items

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig

/**
 * In the mask constructor, mask 0 gives a selected item keeping the passed isEnabled; mask 0x61
 * gives nameRes "Original" (its default), unselected and disabled whatever isEnabled says.
 */
data class MakeupToolItem(
    val nameRes: Int,
    val configs: List<MakeupRenderConfig>,
    val thumbPath: String,
    val type: MakeupToolType,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
) {
    // The mask selects defaults: bit 0x1 -> nameRes "Original", bit 0x20 -> not selected, bit 0x40 -> disabled.
    constructor(
        type: MakeupToolType,
        isEnabled: Boolean,
        mask: Int,
    ) : this(
        nameRes = if ((mask and 1) != 0) R.string.Original else -1,
        configs = emptyList(),
        thumbPath = "",
        toolId = EditorToolTypes.UNDEFINED,
        type = type,
        isPremium = false,
        isSelected = (mask and 0x20) == 0,
        isEnabled = if ((mask and 0x40) != 0) false else isEnabled,
        isRewarded = false,
    )
}
