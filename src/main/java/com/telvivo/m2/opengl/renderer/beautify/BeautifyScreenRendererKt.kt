/*
 * Holds a lazily built shader pair: a vertex shader that scales positions and flips the texture y
 * coordinate, and a fragment shader that copies the sampled texel unchanged.
 */
@file:JvmName("BeautifyScreenRendererKt")

package com.telvivo.m2.opengl.renderer.beautify

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * It is built on first access with no locking, so that first read must happen on a single thread.
 */
val SOURCES: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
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
        """ #version 300 es

        precision highp float;
        
        uniform sampler2D uTexture;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        void main() {
            fragColor = texture(uTexture, vTexCoord);
        }
    """
    )
}
