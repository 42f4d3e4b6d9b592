/*
 * Provides two blur fragment programs, each paired with a pass-through vertex shader and exposed
 * as a lazily built ShadersSources. V1 blurs in a single pass by sampling rings around each pixel.
 * V2 is separable and needs two passes, with uDirection set to (1, 0) and then (0, 1), where the
 * second pass reads the first pass's output. Both divide pixel offsets by uResolution to get
 * texture-coordinate steps.
 */
package com.telvivo.m2.rendering.sources.filter

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

private const val VERTEX_V1 =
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
 * Takes 12 directions times 12 radial steps, which is 144 samples plus the center. The sum is
 * divided by 145, so every sample gets equal weight. A radius of 8 on an 800-wide texture reaches
 * 0.01 in x.
 */
private const val FRAGMENT_V1 =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uRadius;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const float Directions = 12.0;
       const float Quality = 12.0;
       const float PiBlur = 6.28318530718;

       vec4 gaussBlur(vec2 uv, vec4 inputVec, float inputRadius, vec2 resolution, sampler2D inputTexture) {
           vec2 radius = inputRadius / resolution;
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputVec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * radius * i);
               }
           }
           inputVec /= Quality * Directions + 1.0;
           return inputVec;
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           fragColor = gaussBlur(vTexCoord, original, uRadius, uResolution, uTexture);
       }"""

internal val gaussBlurFilterV1Sources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
        vertexSource = VERTEX_V1,
        fragmentSource = FRAGMENT_V1
    )
}

private const val VERTEX_V2 =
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
 * Treats uRadius as sigma, clamped to at least 1e-3 so twoSigmaSq is never zero. The half-width is
 * ceil(3 * sigma), capped at 64: sigma 5 gives 15 taps on each side, and any sigma above about
 * 21.3 is cut at 64. The center has weight 1 and tap i has weight exp(-i² / 2σ²). Dividing by
 * weightSum keeps overall brightness unchanged. The loop runs to the constant cap and breaks once
 * i passes halfWidth.
 */
private const val FRAGMENT_V2 =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform vec2 uDirection; // (1, 0) for the horizontal pass, (0, 1) for the vertical pass.

       in vec2 vTexCoord;

       out vec4 fragColor;

       const float MAX_HALF_WIDTH = 64.0;

       void main() {
           float sigma = max(uRadius, 1e-3);
           float twoSigmaSq = 2.0 * sigma * sigma;
           float halfWidth = min(MAX_HALF_WIDTH, ceil(sigma * 3.0));
           vec2 texel = uDirection / uResolution;
           vec4 sum = texture(uTexture, vTexCoord);
           float weightSum = 1.0;

           for (float i = 1.0; i <= MAX_HALF_WIDTH; i += 1.0) {
               if (i > halfWidth) break;

               float w = exp(-(i * i) / twoSigmaSq);
               vec2 off = texel * i;
               sum += texture(uTexture, vTexCoord + off) * w;
               sum += texture(uTexture, vTexCoord - off) * w;
               weightSum += 2.0 * w;
           }

           fragColor = sum / weightSum;
       }"""

internal val gaussBlurFilterV2Sources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
        vertexSource = VERTEX_V2,
        fragmentSource = FRAGMENT_V2
    )
}
