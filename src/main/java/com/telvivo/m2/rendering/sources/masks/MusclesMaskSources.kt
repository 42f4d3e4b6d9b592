/*
 * Defines the display shaders for a muscles mask. The shared body-mask vertex stage drives a
 * fragment stage that shades a blue checkerboard over uOriginTexture where uPrevPass has red set.
 */
package com.telvivo.m2.rendering.sources.masks

import com.telvivo.m2.provider.bodyMaskMainVertexSource
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

internal val musclesMaskShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // bodyMaskMainVertexSource has to write an output named vTextureCoordinate, which this
    // fragment stage reads. Only pass.r is taken from uPrevPass, so the green, blue and alpha
    // channels of the mask have no effect.
    ShadersSources(
        vertexSource = bodyMaskMainVertexSource,
        fragmentSource = """ #version 300 es

        precision highp float;

        uniform sampler2D uOriginTexture;
        uniform sampler2D uPrevPass;
        uniform float uBoxSize;
        uniform float uOriginalFilter;

        in vec2 vTextureCoordinate;

        out vec4 fragColor;

        float opacity = 0.6;

        void main() {
            vec4 origin = texture(uOriginTexture, vTextureCoordinate);
            vec4 pass = texture(uPrevPass, vTextureCoordinate);
            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);
            //black-blue chess board texture
            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +
                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);
            fragColor = mix(origin, blueColor, pass.r * opacity * uOriginalFilter);
        }
    """,
    )
}
