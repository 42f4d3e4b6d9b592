/*
 * Immutable state for one filter entry, pairing its FilterToolType with selection, new, premium
 * and rewarded flags. Data-class equality compares all of these fields.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.FilterToolType

data class FilterToolItem(
    @StringRes val nameRes: Int,
    val path: String,
    val filterType: FilterToolType,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
)
