/*
 * Display state for one uncrop tool; it carries isDisabled instead of isEnabled and has no premium
 * flag.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes

data class UncropToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isSelected: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isDisabled: Boolean,
    val isRewarded: Boolean,
)
