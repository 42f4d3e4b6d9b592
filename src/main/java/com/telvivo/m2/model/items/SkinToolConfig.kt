/*
 * Combines a SkinIconResConfig, a name string id, a SkinRenderConfig and a toolId; it implements
 * only BaseToolConfig, so it has no isNew flag.
 */
package com.telvivo.m2.model.items

import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.SkinRenderConfig

data class SkinToolConfig(
    val iconResConfig: SkinIconResConfig,
    @StringRes
    val nameRes: Int,
    val renderConfig: SkinRenderConfig,
    override val toolId: EditorToolTypes
) : BaseToolConfig
