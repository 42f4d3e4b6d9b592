/*
 * Describes one AI beauty tool by name, type, tool id and an optional render config. iconRes
 * defaults to -1, which is not a valid resource.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig

data class AiBeautyToolConfig(
  @DrawableRes
  val iconRes: Int = -1,
  @StringRes
  val nameRes: Int,
  val type: AiBeautyToolType = AiBeautyToolType.REGULAR,
  val renderConfig: AiBeautyRenderConfig? = null,
  override val isNew: Boolean = false,
  override val toolId: EditorToolTypes
) : BaseToolConfig, NewToolConfig
