/*
 * Immutable state for one fix tool entry, carrying its icon, label, status flags and the
 * FixRenderConfig it uses.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.FixRenderConfig

/**
 * isSubTool is the only field with a default, false, so constructors may omit it.
 */
data class FixToolItem(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isRewarded: Boolean,
    val isActivated: Boolean,
    val isNew: Boolean,
    val renderConfig: FixRenderConfig,
    val isSubTool: Boolean = false,
    val toolId: EditorToolTypes,
)
