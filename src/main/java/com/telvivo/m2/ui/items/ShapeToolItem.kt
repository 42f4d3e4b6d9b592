/*
 * Holds one shape tool's display state: its icon and name resources, its tool id and its
 * selection, premium, rewarded, new and enabled flags.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes

data class ShapeToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
    val isEnabled: Boolean
)
