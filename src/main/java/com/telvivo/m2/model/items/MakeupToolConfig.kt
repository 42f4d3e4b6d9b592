/*
 * Pairs a string name id and a thumbnail path with a list of MakeupRenderConfig entries, a
 * MakeupToolType and the toolId that BaseToolConfig declares; it has no isNew flag.
 */
package com.telvivo.m2.model.items

import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig

data class MakeupToolConfig(
    @StringRes
    val nameRes: Int,
    val renderData: List<MakeupRenderConfig>,
    val thumbPath: String,
    val type: MakeupToolType,
    override val toolId: EditorToolTypes
): BaseToolConfig
