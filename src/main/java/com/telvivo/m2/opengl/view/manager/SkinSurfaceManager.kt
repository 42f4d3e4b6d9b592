/*
 * Contract for skin tools on a surface: set them up from detected skin data, activate one by
 * render type with a config and iteration count, and change one tool's opacity.
 */
package com.telvivo.m2.opengl.view.manager

import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.opengl.renderer.skin.SkinRenderConfig
import com.telvivo.m2.opengl.renderer.skin.SkinRenderType

interface SkinSurfaceManager {

    fun initSkinTools(
        data: SkinDetectedData,
        renderType: SkinRenderType,
        config: SkinRenderConfig,
        iterator: Int
    )

    fun activateSkinTool(
        renderType: SkinRenderType,
        config: SkinRenderConfig,
        iterator: Int
    )

    fun setSkinToolOpacity(renderType: SkinRenderType, opacity: Int)
}
