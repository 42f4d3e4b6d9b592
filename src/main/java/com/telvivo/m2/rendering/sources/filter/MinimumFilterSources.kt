/*
 * Builds a lazily created ShadersSources for a filter that replaces each pixel with the
 * per-channel minimum over a square window, which shrinks bright areas and grows dark ones. VERTEX
 * and FRAGMENT are internal rather than private, so other files in the module can reference them.
 */
package com.telvivo.m2.rendering.sources.filter

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

internal const val VERTEX =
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
 * Each channel is minimized on its own, so the output may match no single sample. minVal starts at
 * 1.0, the top of the normalized range. A radius of 1.5 steps through -1.5, -0.5, 0.5 and 1.5,
 * which is 4×4 half-pixel offsets.
 */
internal const val FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uRadius;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 minVal = vec4(1.0);
           for (float y = -uRadius; y <= uRadius; y++) {
               for (float x = -uRadius; x <= uRadius; x++) {
                   vec2 offset = vec2(x, y) / uResolution;
                   vec4 color = texture(uTexture, vTexCoord + offset);
                   minVal = min(minVal, color);
               }
           }
           fragColor = minVal;
       }"""

internal val minimumFilterSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
        vertexSource = VERTEX,
        fragmentSource = FRAGMENT
    )
}
