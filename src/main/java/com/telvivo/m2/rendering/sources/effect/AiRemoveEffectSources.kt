/*
 * Builds two programs for an AI removal tool. The first is a preview that tints masked pixels
 * toward a fixed opaque color. The second is a final pass that shows a result texture either
 * through the mask or everywhere. Both vertex shaders flip v and scale positions by uScaleRatio,
 * and the whole object is built lazily on first read without locking.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.AiRemoveShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

val aiRemoveShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // The preview mixes by the mask twice, so mask 1.0 shows half original and half tint, and mask
    // 0.5 shows a quarter tint. In the result pass, only uApplyByMask == 1 blends from original to
    // result by the mask's red channel; any other value ignores the mask and shows the result
    // everywhere.
    AiRemoveShadersSources(
        maskSources = ShadersSources(
            vertexSource = """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """,
            fragmentSource = """ #version 300 es

        precision mediump float;

        uniform sampler2D uOriginalTexture;
        uniform sampler2D uMaskTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        const vec4 maskColor = vec4(0.1294, 0.5686, 0.9529, 1.0);

        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            float mask = texture(uMaskTexture, vTexCoord).r;
            vec4 mixColor = mix(original, maskColor, 0.5);
            fragColor = mix(original, mixColor, mask);
        }
    """
        ),
        resultSources = ShadersSources(
            vertexSource = """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """,
            fragmentSource = """ #version 300 es

        precision mediump float;

        uniform sampler2D uOriginalTexture;
        uniform sampler2D uMaskTexture;
        uniform sampler2D uResultTexture;
        uniform int uApplyByMask;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            vec4 result = texture(uResultTexture, vTexCoord);
            float mask = texture(uMaskTexture, vTexCoord).r;
            if (uApplyByMask == 1) {
                fragColor = mix(original, result, mask);
            } else {
                fragColor = result;
            }
        }
    """
        )
    )
}
