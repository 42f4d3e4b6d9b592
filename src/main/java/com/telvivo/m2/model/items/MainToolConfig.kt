/*
 * Holds a drawable icon id, a string name id, the isNew flag that NewToolConfig requires and an
 * EditorCategoryTypes value; all four decide equality.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorCategoryTypes

data class MainToolConfig(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val nameRes: Int,
    override val isNew: Boolean,
    val editorCategory: EditorCategoryTypes
) : NewToolConfig
