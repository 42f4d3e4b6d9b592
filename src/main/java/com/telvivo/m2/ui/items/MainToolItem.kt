/*
 * Data-class model for an editor category entry; equals and hashCode cover all six properties.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorCategoryTypes

data class MainToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isNew: Boolean,
    val hasNewContent: Boolean,
    val isSelected: Boolean,
    val categoryId: EditorCategoryTypes,
)
