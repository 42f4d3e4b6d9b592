/*
 * Binds a beautify tool's icon and name resources to its render config and tool id; isNew defaults
 * to false.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.BeautifyRenderConfig

data class BeautifyToolConfig(
  @DrawableRes
  val iconRes: Int,
  @StringRes
  val nameRes: Int,
  val renderConfig: BeautifyRenderConfig,
  override val toolId: EditorToolTypes,
  override val isNew: Boolean = false
) : BaseToolConfig, NewToolConfig
