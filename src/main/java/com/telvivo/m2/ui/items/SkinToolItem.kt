/*
 * Holds one skin tool's display state, taking its icon from a SkinIconResConfig instead of a
 * single icon resource id.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.SkinIconResConfig

data class SkinToolItem(
    val iconResConfig: SkinIconResConfig,
    val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
)
