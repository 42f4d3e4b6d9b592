package com.telvivo.m2.model.items

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * toolId defaults to UNDEFINED, so entries built without one share that id.
 */
data class BackgroundToolConfig(
  @StringRes
  val nameRes: Int,
  val path: String,
  val thumbPath: String,
  override val isNew: Boolean = false,
  val type: BackgroundToolType = BackgroundToolType.REGULAR,
  override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED
) : BaseToolConfig, NewToolConfig
