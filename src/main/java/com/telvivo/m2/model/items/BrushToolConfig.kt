package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolConfig

/**
 * Not a BaseToolConfig; opacity and softness default to 100, size has no default.
 */
data class BrushToolConfig(
  val categoryId: EditorCategoryTypes,
  val configSize: EditorToolConfig,
  val configOpacity: EditorToolConfig,
  val configSoftness: EditorToolConfig,
  val size: Int,
  val opacity: Int = 100,
  val softness: Int = 100
) {
    /** The form the brush list calls: opacity and softness take the full 1..100 range at 100. */
    constructor(categoryId: EditorCategoryTypes, configSize: EditorToolConfig, size: Int) :
        this(categoryId, configSize, EditorToolConfig(1, 100, 100), EditorToolConfig(1, 100, 100), size)
}
