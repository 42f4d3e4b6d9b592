/*
 * Describes one body tool by its icon and name resources, render config, new flag and tool id,
 * serving as both a NewToolConfig and a BaseToolConfig.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.BodyRenderConfig

data class BodyToolConfig(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val renderConfig: BodyRenderConfig,
    override val isNew: Boolean,
    override val toolId: EditorToolTypes,
) : NewToolConfig, BaseToolConfig
