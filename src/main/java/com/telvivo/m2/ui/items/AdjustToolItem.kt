/*
 * Holds one adjust tool entry as an immutable value: normal and selected icon ids, name id, tool
 * identity, render config and state flags.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AdjustToolType
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig

/**
 * Every property is required; equality compares all of them, so a copy that differs only in
 * isSelected is unequal.
 */
data class AdjustToolItem(
    val iconRes: Int,
    val selectedIconRes: Int,
    val nameRes: Int,
    val isSelected: Boolean,
    val toolId: EditorToolTypes,
    val type: AdjustToolType,
    val isSwitchable: Boolean,
    val isNew: Boolean,
    val isPremium: Boolean,
    val isRewarded: Boolean,
    val renderConfig: AdjustRenderConfig
)
