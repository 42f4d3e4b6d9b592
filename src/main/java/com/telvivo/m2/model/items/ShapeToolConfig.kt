/*
 * Holds icon and name resources, a ShapeRenderConfig, a caller-set isNew flag and a toolId; all
 * five constructor fields decide equality and hashing.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.ShapeRenderConfig

data class ShapeToolConfig(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val nameRes: Int,
    val renderConfig: ShapeRenderConfig,
    override val isNew: Boolean,
    override val toolId: EditorToolTypes
) : NewToolConfig, BaseToolConfig
