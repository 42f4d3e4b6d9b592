package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig

/**
 * selectedIconRes defaults to 0, which is never a valid resource id; type defaults to REGULAR and
 * isSwitchable to false (a slider tool).
 */
data class AdjustToolConfig(
  @DrawableRes
  val iconRes: Int,
  @DrawableRes
  val selectedIconRes: Int = 0,
  @StringRes
  val nameRes: Int,
  override val toolId: EditorToolTypes,
  val type: AdjustToolType = AdjustToolType.TOOL_ITEM,
  val isSwitchable: Boolean = false,
  val renderConfig: AdjustRenderConfig,
  override val isNew: Boolean = false
) : BaseToolConfig, NewToolConfig
