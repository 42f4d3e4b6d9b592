/*
 * Builds the three shader programs used for mask editing. One erases the masked part of an image,
 * one multiplies a mask by another mask's red channel, and one subtracts a blurred mask from an
 * original. All three share one vertex shader, which scales positions per axis by uScaleRatio and
 * passes texture coordinates through without flipping them.
 */
package com.telvivo.m2.rendering.sources

import com.telvivo.m2.rendering.model.shaders.RegularMaskShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * The value is built on first read. LazyThreadSafetyMode.NONE adds no locking, so first reads from
 * several threads at once are not coordinated.
 */
val regularMaskManagerSources by lazy(LazyThreadSafetyMode.NONE) {
    RegularMaskShadersSources(
        removeMaskSources = ShadersSources(VERTEX, REMOVE_MASK_FRAGMENT),
        multiplyMaskSources = ShadersSources(VERTEX, MULTIPLY_MASK_FRAGMENT),
        blurMaskSources = ShadersSources(VERTEX, BLUR_MASK_FRAGMENT)
    )
}

/**
 * With uScaleRatio (0.5, 1.0), a quad corner at (1, 1) lands at (0.5, 1.0) in clip space.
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
 * Scales every channel, alpha included, by one minus the mask's red value. A mask of 1.0 gives
 * transparent black, and a mask of 0.25 keeps 75% of the original.
 */
const val REMOVE_MASK_FRAGMENT = """#version 300 es

       precision highp float;
       
       uniform sampler2D uOriginal;
       uniform sampler2D uMask;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uOriginal, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           fragColor = original * (1.0 - mask).r;
       }"""

/**
 * Mixing from zero equals mask1 times mask2.r on all four channels, so mask1 0.8 under mask2 0.5
 * gives 0.4.
 */
const val MULTIPLY_MASK_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uMaskTexture1;
       uniform sampler2D uMaskTexture2;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 mask1 = texture(uMaskTexture1, vTexCoord);
           vec4 mask2 = texture(uMaskTexture2, vTexCoord);
           fragColor = mix(vec4(0.0), mask1, mask2.r);
       }"""

/**
 * Blurs the mask's red channel over a square of int(radius)*2+1 texels per side, with sigma
 * radius/2, weighting each tap by its offset length scaled by resolution.x. It then doubles the
 * normalized average and subtracts it from the original's red channel, writing opaque gray.
 * Example: radius 3 gives a 7x7 kernel with sigma 1.5; a uniform mask of 0.3 blurs to 0.6, so an
 * original of 0.8 yields 0.2.
 */
const val BLUR_MASK_FRAGMENT = """#version 300 es
       precision highp float;
   
       uniform sampler2D uOriginal;
       uniform sampler2D uMask;
       uniform vec2 uResolution;
       uniform float uBlurRadius;
   
       in vec2 vTexCoord;
       out vec4 fragColor;
       
       float gaussian(float x, float sigma) {
           return exp(-(x * x) / (2.0 * sigma * sigma)) / (sqrt(2.0 * 3.14159265) * sigma);
       }
       
       float gaussianBlur(vec2 coord, sampler2D mask, vec2 resolution, float radius) {
           vec2 texelSize = 1.0 / resolution;
           float result = 0.0;
           float weightSum = 0.0;
           
           float sigma = radius / 2.0;
           int kernelSize = int(radius) * 2 + 1;
           
           for (int x = -kernelSize/2; x <= kernelSize/2; x++) {
               for (int y = -kernelSize/2; y <= kernelSize/2; y++) {
                   vec2 offset = vec2(float(x), float(y)) * texelSize;
                   float weight = gaussian(length(offset) * resolution.x, sigma);
                   result += texture(mask, coord + offset).r * weight;
                   weightSum += weight;
               }
           }
       
           return result * 2.0 / weightSum;
       }
   
       void main() {
           float original = texture(uOriginal, vTexCoord).r;
           float blurred = gaussianBlur(vTexCoord, uMask, uResolution, uBlurRadius);
           fragColor = vec4(vec3(original - blurred), 1.0);
       }"""
