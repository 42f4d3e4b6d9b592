/*
 * Holds GLSL ES 3.00 shader text that composites a background texture behind a masked subject, and
 * exposes it as one lazily built ShadersSources pair. The vertex stage scales the quad by
 * uScaleRatio and flips the texture y. The fragment stage blurs the mask texture around each
 * pixel. Where the blurred red exceeds 0.7178, the original pixel stays. Otherwise the pixel is
 * mapped into the background texture by centering, aspect fit, uMoveSpan offset, uRotateAngle
 * rotation and uScale zoom, then mixed in by uOpacity. When uActivated is not 1, or the mapped
 * coordinate leaves 0..1, the original is output unchanged.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The lazy block uses no locking, so a first read from two threads at once can build two
 * instances; keep reads on one thread. The blur sum includes the center sample and is divided by
 * 7*7-13.3 = 35.7 before the threshold test.
 */
val backgroundGridSources by lazy(LazyThreadSafetyMode.NONE) {
    // Trace of the x mapping: with uResolution 1000x2000 and uCubeSize 500x500, scale = min(0.5,
    // 0.25) = 0.25. A fragment at x 700 gives (700-500)*0.25 = 50. With no move or rotation that
    // becomes 50/500 + 0.5 = 0.6, and uScale 1 keeps 0.6.
    ShadersSources(VERTEX, FRAGMENT)
}

// language=glsl
private const val VERTEX = """#version 300 es
       
       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

// language=glsl
private const val FRAGMENT = """#version 300 es
       
       precision highp float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uCubeTexture;
       uniform sampler2D uMaskTexture;
       uniform float uOpacity;
       uniform int uActivated;
       uniform vec2 uResolution;
       uniform float uScale;
       uniform float uRotateAngle;
       uniform vec2 uMoveSpan;
       uniform vec2 uCubeSize;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;

       vec4 gaussBlur(vec2 uv, vec4 inputVec) {
           float Directions = 7.0;
           float Quality = 7.0;
           float Size = 6.0;
           vec2 Radius = (Size / uResolution.xy);
           float PiBlur = 6.28318530718;
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputVec += texture(uMaskTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputVec /= Quality * Directions - 13.3; // cutting edges
           return inputVec;
       }

       mat2 rotate(float r) {
           float s = sin(r);
           float c = cos(r);
           return mat2(c, -s, s, c);
       }

       void main() {
           vec4 origin = texture(uOriginalTexture, vTexCoord);
           
           if (uActivated == 1) {
               vec4 gaussRes = gaussBlur(vTexCoord, texture(uMaskTexture, vTexCoord));
               if (gaussRes.r > 0.7178) {
                   fragColor = origin;
               } else {
                   vec4 cubeText = texture(uCubeTexture, vTexCoord); // Background
                   // resize
                   vec2 scales = uCubeSize.xy / uResolution.xy; // hardcode texture size
                   float scale = min(scales.x, scales.y);
                   vec2 uvRes = (gl_FragCoord.xy - uResolution.xy / 2.0) * scale;
                   uvRes.y = 1.0 - uvRes.y;
                   //move
                   uvRes.x += uMoveSpan.x * uCubeSize.x;
                   uvRes.y += uMoveSpan.y * uCubeSize.y;
                   // rotate
                   uvRes = uvRes * rotate(uRotateAngle);
                   uvRes /= uCubeSize.xy;
                   uvRes += 0.5;
                   vec2 scaleCenter = vec2(0.5);
                   uvRes = (uvRes - scaleCenter) * uScale + scaleCenter;
                   if (any(lessThan(uvRes, vec2(0.0))) || any(greaterThan(uvRes, vec2(1.0)))) {
                       fragColor = origin;
                   } else {
                       cubeText = texture(uCubeTexture, uvRes);
                       fragColor = mix(origin, cubeText, uOpacity);
                   }
               }                
           } else {
               fragColor = origin;
           }
       }"""
