/*
 * Supplies a lazily built shader pair that draws uOriginalTexture unchanged, scaled by
 * uScaleRatio.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Uses unlocked lazy initialisation like the reshape sources. The y mirroring is done in this
 * vertex stage, so the fragment stage samples the coordinate directly.
 */
internal val sculptShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
        vertexSource =
        """ #version 300 es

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
        fragmentSource =
        """ #version 300 es

        precision highp float;

        uniform sampler2D uOriginalTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uOriginalTexture, vTexCoord);
        }
    """,
    )
}
