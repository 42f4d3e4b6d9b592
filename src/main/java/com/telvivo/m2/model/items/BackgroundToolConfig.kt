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
) : BaseToolConfig, NewToolConfig {
  /**
   * The form the background resources call: a null type or toolId keeps its default, and
   * defaults holds the bits of the parameters left at their defaults (8 isNew, 16 type, 32 toolId).
   */
  constructor(
    @StringRes nameRes: Int,
    path: String,
    thumbPath: String,
    type: BackgroundToolType?,
    toolId: EditorToolTypes?,
    defaults: Int,
  ) : this(
    nameRes = nameRes,
    path = path,
    thumbPath = thumbPath,
    type = type?.takeIf { defaults and 16 == 0 } ?: BackgroundToolType.REGULAR,
    toolId = toolId?.takeIf { defaults and 32 == 0 } ?: EditorToolTypes.UNDEFINED,
  )
}
