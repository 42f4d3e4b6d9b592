package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Unlike sculpt and muscles configs, isNew is set by the caller.
 */
data class RetouchToolConfig(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val nameRes: Int,
    override val isNew: Boolean,
    override val toolId: EditorToolTypes
) : NewToolConfig, BaseToolConfig
