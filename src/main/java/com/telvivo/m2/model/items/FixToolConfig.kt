/*
 * Bundles a fix tool's icon and name resources with its render config; unlike the other tool
 * configs here, toolId has no default.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.FixRenderConfig

data class FixToolConfig(
    val iconRes: Int,
    val nameRes: Int,
    val renderConfig: FixRenderConfig,
    val isSubTool: Boolean = false,
    override val toolId: EditorToolTypes,
    override val isNew: Boolean = false,
) : NewToolConfig, BaseToolConfig
