/*
 * Packages two GLSL programs for drawing a flat face mesh. Both use a vertex stage that flips v,
 * scales 2D positions by uScaleRatio and fixes depth at 0. One fragment stage copies uTexture, and
 * the other blends uOriginal toward uMask by the mask's red channel.
 */
package com.telvivo.m2.rendering.sources.mesh

import com.telvivo.m2.rendering.model.shaders.FaceMeshShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * Positions have only x and y, so every vertex lands at depth 0, unlike the 3D manager's vertex
 * stage, which passes its own z.
 */
private val VERTEX = """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

private val ONE_MASK_FRAGMENT = """#version 300 es

       precision highp float;
       
       uniform sampler2D uTexture;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

/**
 * With mask.r 0.25, each channel is 0.75·original + 0.25·mask. A grey mask of 0.25 over a black
 * original therefore yields about 0.06 per channel.
 */
private val MIX_MASK_FRAGMENT = """#version 300 es

       precision highp float;
       
       uniform sampler2D uOriginal;
       uniform sampler2D uMask;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uOriginal, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           fragColor = mix(original, mask, mask.r);
       }"""

/**
 * Built once on first read. LazyThreadSafetyMode.NONE adds no synchronisation, so the first read
 * should happen on a single thread.
 */
internal val faceMeshPlainManagerSources by lazy(LazyThreadSafetyMode.NONE) {
    FaceMeshShadersSources(
        oneMaskSources = ShadersSources(VERTEX, ONE_MASK_FRAGMENT),
        mixMaskSources = ShadersSources(VERTEX, MIX_MASK_FRAGMENT),
    )
}
