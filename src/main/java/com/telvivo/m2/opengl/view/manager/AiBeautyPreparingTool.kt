/*
 * Pairs a tool id with a callback whose after bitmap may be null.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

data class AiBeautyPreparingTool(
    val toolId: EditorToolTypes,
    val onDone: (before: Bitmap, after: Bitmap?) -> Unit
)
