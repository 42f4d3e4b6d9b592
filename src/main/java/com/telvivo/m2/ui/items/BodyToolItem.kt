/*
 * Holds one immutable row of the body tool list; the adapter uses toolId as the row identity and
 * whole-object equality to decide whether a row needs rebinding.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.BodyRenderConfig

data class BodyToolItem(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val renderConfig: BodyRenderConfig,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean
)
