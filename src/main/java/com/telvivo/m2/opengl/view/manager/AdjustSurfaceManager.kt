/*
 * Groups the surface calls for adjust tools. Setup takes a start image, an opacity and a bitmap
 * callback. An adjust tool is then activated by render type and config with an integer value, and
 * its opacity is set per render type.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType

interface AdjustSurfaceManager {
    fun initAdjustTools(
        renderType: AdjustRenderType,
        config: AdjustRenderConfig,
        opacity: Float,
        startImage: Bitmap,
        callback: (Bitmap) -> Unit
    )

    fun activateAdjustTool(
        renderType: AdjustRenderType,
        config: AdjustRenderConfig,
        value: Int
    )

    fun setAdjustToolOpacity(value: Int, renderType: AdjustRenderType)
}
