/*
 * Immutable state for one eyes tool entry. As a data class, two items are equal only when every
 * field, including isSelected and isEnabled, matches.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.EyesToolType

data class EyesToolItem(
    @StringRes val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val type: EyesToolType,
    val originalFilter: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean
)
