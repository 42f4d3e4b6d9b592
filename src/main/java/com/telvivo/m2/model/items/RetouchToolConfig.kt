package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Unlike sculpt and muscles configs, isNew can be set by the caller; isAi marks the AI tools.
 */
data class RetouchToolConfig(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val nameRes: Int,
    override val isNew: Boolean = false,
    override val toolId: EditorToolTypes,
    val isAi: Boolean = false
) : NewToolConfig, BaseToolConfig
