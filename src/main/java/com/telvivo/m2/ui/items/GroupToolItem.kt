/*
 * Immutable state for one tool group tab: its label, position index, category, selection and
 * new-content flags.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorCategoryTypes

data class GroupToolItem(
    @StringRes val nameRes: Int,
    val index: Int,
    val isSelected: Boolean,
    val hasNewContent: Boolean,
    val categoryId: EditorCategoryTypes
)
