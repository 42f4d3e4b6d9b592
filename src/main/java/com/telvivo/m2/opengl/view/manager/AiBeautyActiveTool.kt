/*
 * Holds a tool id with the bitmaps from before and after its AI result.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

data class AiBeautyActiveTool(
    val toolId: EditorToolTypes,
    val beforeAiResult: Bitmap,
    val aiResult: Bitmap,
)
