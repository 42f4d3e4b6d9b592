/*
 * Provides two smoothing fragment programs with pass-through vertex shaders, each exposed as a
 * lazily built ShadersSources. V1 makes one pass over a square window: it finds the mean RGB and
 * then outputs the window sample closest to that mean. V2 takes a one-dimensional weighted average
 * whose weights fall off with both distance and color difference, run twice via uDirection.
 * uRadius is an int in V1 and a float in V2, so it must be set with the matching uniform setter.
 * Both outputs force alpha to 1.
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
 * The window holds (2r+1)² samples and is read twice, so radius 2 means 25 samples and 50 fetches
 * per pixel; radius 0 returns the pixel's own color. minDist starts at 10, which is above the
 * largest RGB distance of about 1.73, so the first sample always replaces it. On ties, the earlier
 * sample in x-outer, y-inner order wins.
 */
private const val FRAGMENT_V1 =
    """#version 300 es

       precision highp float;
       
       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform int uRadius;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       vec4 medianFilter(vec2 uv, sampler2D inputTexture, vec2 resolution, int radius) {
           float r = float(radius);
           vec3 midColor = vec3(0.0);
           int count = 0;
           
           for (float i = -r; i <= r; i += 1.0) {
               for (float j = -r; j <= r; j += 1.0) {
                   vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                   midColor += color;
                   count++;
               }
           }
           midColor /= float(count);
           
           vec3 closestColor = vec3(0.0);
           float minDist = 10.0;
           for (float i = -r; i <= r; i += 1.0) {
               for (float j = -r; j <= r; j += 1.0) {
                   vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                   float dist = distance(midColor, color);
                   if (dist < minDist) {
                       minDist = dist;
                       closestColor = color;
                   }
               }
           }
   
           return vec4(closestColor, 1.0);
       }
       
       void main() {
           fragColor = medianFilter(vTexCoord, uTexture, uResolution, uRadius);
       }"""

internal val medianFilterV1Sources by lazy(LazyThreadSafetyMode.NONE) {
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
 * sigmaSpace is radius / 3, so the spatial weight at i = radius is exp(-4.5), about 0.011. With
 * twoSigmaColorSq = 0.045, a neighbor that differs by 0.15 in one channel keeps weight exp(-0.5),
 * about 0.61, and one that differs by 0.3 keeps exp(-2), about 0.14. Strong edges are therefore
 * barely averaged. A radius of 0 gives halfWidth 0 and returns the center color.
 */
private const val FRAGMENT_V2 =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uRadius;
       uniform vec2 uDirection; // (1, 0) horizontal pass, (0, 1) vertical pass

       in vec2 vTexCoord;
       out vec4 fragColor;

       const float MAX_HALF_WIDTH = 64.0;

       const float SIGMA_COLOR = 0.15;

       void main() {
           vec3 centerColor = texture(uTexture, vTexCoord).rgb;
           vec2 texel = uDirection / uResolution;

           float sigmaSpace = max(uRadius, 1e-3) / 3.0;
           float twoSigmaSpaceSq = 2.0 * sigmaSpace * sigmaSpace;
           float twoSigmaColorSq = 2.0 * SIGMA_COLOR * SIGMA_COLOR;

           float halfWidth = min(MAX_HALF_WIDTH, ceil(uRadius));

           vec3 colorSum = centerColor;
           float weightSum = 1.0;

           for (float i = 1.0; i <= MAX_HALF_WIDTH; i += 1.0) {
               if (i > halfWidth) break;

               vec2 off = texel * i;
               vec3 cPos = texture(uTexture, vTexCoord + off).rgb;
               vec3 cNeg = texture(uTexture, vTexCoord - off).rgb;

               float spaceWeight = exp(-(i * i) / twoSigmaSpaceSq);

               vec3 dPos = cPos - centerColor;
               vec3 dNeg = cNeg - centerColor;
               float colorWeightPos = exp(-dot(dPos, dPos) / twoSigmaColorSq);
               float colorWeightNeg = exp(-dot(dNeg, dNeg) / twoSigmaColorSq);

               float wPos = spaceWeight * colorWeightPos;
               float wNeg = spaceWeight * colorWeightNeg;

               colorSum += cPos * wPos + cNeg * wNeg;
               weightSum += wPos + wNeg;
           }

           fragColor = vec4(colorSum / weightSum, 1.0);
       }"""

internal val medianFilterV2Sources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(
        vertexSource = VERTEX_V2,
        fragmentSource = FRAGMENT_V2
    )
}
