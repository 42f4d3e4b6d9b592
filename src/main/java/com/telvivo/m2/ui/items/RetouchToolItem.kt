/*
 * Holds one retouch tool entry as an immutable value, carrying icon and name resources, status
 * flags and the tool id alongside a brush instrument type.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.enums.BrushInstrumentType

data class RetouchToolItem(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val isPremium: Boolean,
    val isExpanded: Boolean,
    val toolId: EditorToolTypes,
    val isSelected: Boolean,
    val isNew: Boolean,
    val brushType: BrushInstrumentType,
    val isRewarded: Boolean,
)
