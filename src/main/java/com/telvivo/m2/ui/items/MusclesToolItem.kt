/*
 * Holds the display state of one muscles tool entry as an immutable value, pairing enabled and
 * disabled icon resources and a name with flags and a tool id.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

data class MusclesToolItem(
    @DrawableRes val iconResEnabled: Int,
    @DrawableRes val iconResDisabled: Int,
    @StringRes val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isActivated: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
    val isEnabled: Boolean
)
