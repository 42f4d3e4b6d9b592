/*
 * Provides GLSL ES 3.00 shader pairs that scale image texels by a skin mask. Both pairs share one
 * vertex shader and are built into an AverageColorShadersSources on first read, without locking.
 * One fragment shader applies the skin mask alone; the other also multiplies in a second mask.
 */
package com.telvivo.m2.rendering.sources

import com.telvivo.m2.rendering.model.shaders.AverageColorShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

val averageColorManagerSources by lazy(LazyThreadSafetyMode.NONE) {
    AverageColorShadersSources(
            fullSkinMaskSources = ShadersSources(
                    vertexSource = VERTEX,
                    fragmentSource = FULL_SKIN_MASK_FRAGMENT
            ),
            extraMaskSources = ShadersSources(
                    vertexSource = VERTEX,
                    fragmentSource = EXTRA_MASK_FRAGMENT
            )
    )
}

/**
 * Passes texture coordinates through unchanged and scales clip-space positions by uScaleRatio, so
 * (1.0, 0.5) halves the quad's height.
 */
private const val VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

/**
 * All four channels are scaled by the mask's red channel: a mask r of 0.5 turns (0.8, 0.6, 0.4,
 * 1.0) into (0.4, 0.3, 0.2, 0.5).
 */
private const val FULL_SKIN_MASK_FRAGMENT = """#version 300 es

       precision mediump float;
       
       uniform sampler2D uTexture;
       uniform sampler2D uSkinMask;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uSkinMask, vTexCoord);
           fragColor = original * mask.r;
       }"""

/**
 * (skinMask * extraMask.r).r equals skinMask.r × extraMask.r, so values of 0.8 and 0.5 scale the
 * texel by 0.4, and either mask at 0 gives transparent black.
 */
private const val EXTRA_MASK_FRAGMENT = """#version 300 es

       precision mediump float;
       
       uniform sampler2D uTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uExtraMask;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMask, vTexCoord);
           vec4 extraMask = texture(uExtraMask, vTexCoord);
           fragColor = original * (skinMask * extraMask.r).r;
       }"""
