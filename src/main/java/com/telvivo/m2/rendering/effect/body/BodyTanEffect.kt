/*
 * Holds the OpenGL ES resources of a body tan effect and frees them in release; this class itself
 * issues no draw calls. The program, handles, color textures and FBOs are public mutable fields
 * assigned outside the class, and the base class gets an empty save callback.
 */
package com.telvivo.m2.rendering.effect.body

import android.opengl.GLES20
import android.util.Size

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

@WorkerThread
internal class BodyTanEffect @MainThread constructor(
    private val assetHelper: AssetHelper,
    private val viewports: ViewportSettings,
    imageSize: Size,
    val tanSources: ShadersSources,
    baseSources: ShadersSources,
) : BodyBaseEffect<BodyRenderConfig.Tan>(baseSources, viewports.baseSize, imageSize, {}) {

    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }

    // Id of the tan program; release deletes it together with the base program.
    var program: Int = 0

    var scaleRatioHandle: Int = 0
    var colorHandle: Int = 0
    var originalTextureHandle: Int = 0
    var skinMaskHandle: Int = 0
    var attrVertices: Int = 0
    var attrTextureVertices: Int = 0

    // Both start as TextureObject(-1) and are replaced outside this class before use.
    var minusColorTexture: TextureObject = TextureObject(-1)
    var plusColorTexture: TextureObject = TextureObject(-1)
    var effectFBO: FrameBufferTextureObject = FrameBufferTextureObject(0)
    var mainFBO: FrameBufferTextureObject = FrameBufferTextureObject(0)

    /**
     * Deletes the base-class program and the tan program, plus the color textures and FBOs this effect holds. Call it
     * once on the GL thread.
     */
    override fun release() {
        GLES20.glDeleteProgram(super.baseProgram)
        GLES20.glDeleteProgram(program)
        GlUtils.deleteTextureObject(minusColorTexture)
        GlUtils.deleteTextureObject(plusColorTexture)
        GlUtils.deleteFrameBufferObject(effectFBO, false)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
    }
}
