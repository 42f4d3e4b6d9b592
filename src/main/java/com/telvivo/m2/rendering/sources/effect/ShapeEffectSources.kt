/*
 * Holds the GLSL ES 3.00 sources for a two-program effect and bundles them into one lazily built
 * ShapeShadersSources. The first pair draws a single texture with its vertical texture coordinate
 * flipped. The second pair blends an original texture toward an effect texture, weighted per pixel
 * by a mask. Both vertex shaders multiply the quad position by uScaleRatio, so that uniform must
 * be set on each program.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.model.shaders.ShapeShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * The y coordinate is flipped with 1.0 - aTexCoord.y, so 0.2 becomes 0.8; BASE_VERTEX passes
 * coordinates through unchanged.
 */
private const val MAIN_VERTEX =
    """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

private const val MAIN_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

private const val BASE_VERTEX =
    """#version 300 es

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
 * The blend weight is skinMask.r * uOpacity. A mask of 0.5 with an opacity of 0.8 gives 0.4, which
 * is 60% original and 40% effect. Where the mask is 0, the original passes through at any opacity.
 */
private const val BASE_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uEffectTexture;
       uniform float uOpacity;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMask, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);
           fragColor = mix(original, effect, skinMask.r * uOpacity);
       }"""

/**
 * LazyThreadSafetyMode.NONE takes no lock, so concurrent first access from two threads may build
 * the value twice.
 */
internal val shapeShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShapeShadersSources(
        ShadersSources(
            vertexSource = MAIN_VERTEX,
            fragmentSource = MAIN_FRAGMENT
        ),
        ShadersSources(
            vertexSource = BASE_VERTEX,
            fragmentSource = BASE_FRAGMENT
        )
    )
}
