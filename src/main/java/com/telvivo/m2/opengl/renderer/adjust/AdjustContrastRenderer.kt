package com.telvivo.m2.opengl.renderer.adjust

import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Contrast needs no uniforms beyond the base ones.
 */
class AdjustContrastRenderer(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources)
