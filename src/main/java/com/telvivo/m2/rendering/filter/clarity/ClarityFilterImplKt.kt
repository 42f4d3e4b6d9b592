/*
 * Supplies the clarity filter's shaders: the common vertex shader and a local-contrast fragment
 * shader.
 */
package com.telvivo.m2.rendering.filter.clarity

import kotlin.LazyThreadSafetyMode
import com.telvivo.m2.rendering.sources.effect.COMMON_VERTEX

val VERTEX by lazy(LazyThreadSafetyMode.NONE) { COMMON_VERTEX }
/**
 * With LazyThreadSafetyMode.NONE there is no locking, so a first access from two threads at once
 * may run the initializer twice. It only returns a constant. In the shader, the 5x5 samples are 2
 * pixels apart and so span −4 to +4 pixels. With force 2, a channel of 0.6 with a mean of 0.5
 * becomes 0.6 + 0.1 × 2 = 0.8. Force 0 leaves the colour unchanged.
 */
val FRAGMENT by lazy(LazyThreadSafetyMode.NONE) { CLARITY_FRAGMENT }

/** Local contrast: the colour pushed away from its 5x5 neighbourhood mean by force. */
// language=glsl
private const val CLARITY_FRAGMENT = """#version 300 es
       precision mediump float;
       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float force;
       in vec2 vTexCoord;
       out vec4 fragColor;
       void main() {
           vec4 color = texture(uTexture, vTexCoord);
           vec3 mean = vec3(0.0);
           for (int x = -2; x <= 2; x++) {
               for (int y = -2; y <= 2; y++) {
                   mean += texture(uTexture, vTexCoord + vec2(float(x), float(y)) * 2.0 / uResolution).rgb;
               }
           }
           mean /= 25.0;
           fragColor = vec4(clamp(color.rgb + (color.rgb - mean) * force, 0.0, 1.0), color.a);
       }"""
