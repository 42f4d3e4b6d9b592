/*
 * Holds GLSL ES 3.00 sources for offset maps, textures whose red and green channels hold per-texel
 * texture-coordinate shifts. All five fragment shaders share one vertex shader. CONVERT turns
 * stored colours into signed shifts, INCREASE adds shifts inside a rotated ellipse, COMBINE adds
 * one map onto another, SCALE resamples a texture bilinearly, and WARP samples the image at
 * shifted coordinates. COMBINE and WARP only act on texels whose alpha is exactly 1.0.
 */
package com.telvivo.m2.rendering.sources

import com.telvivo.m2.rendering.model.shaders.OffsetMapShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Built once on first read with no locking; each entry pairs VERTEX with its own fragment shader.
 */
val offsetMapManagerSources by lazy(LazyThreadSafetyMode.NONE){
    OffsetMapShadersSources(
            combineSources = ShadersSources(VERTEX, COMBINE_FRAGMENT),
            warpSources = ShadersSources(VERTEX, WARP_FRAGMENT),
            increaseSources = ShadersSources(VERTEX, INCREASE_FRAGMENT),
            convertSources = ShadersSources(VERTEX, CONVERT_FRAGMENT),
            scaleSources = ShadersSources(VERTEX, SCALE_FRAGMENT)
    )
}

/**
 * Shared pass-through vertex shader for every pass: uScaleRatio scales clip-space positions, and
 * (1, 1) keeps them as given.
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
 * Where the added map's alpha is exactly 1.0, half of its red and green, times uIntensity, is
 * added onto the source map, and blue and alpha are set to 0.5 and 1.0; other texels keep the
 * source map. For example, a source r of 0.1 with a map r of 0.4 and intensity 1 gives 0.1 + 0.2 =
 * 0.3.
 */
private const val COMBINE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uSourceOffsetMapTexture;
       uniform sampler2D uOffsetMapTexture;
       uniform float uIntensity;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 combineOffsetMaps(vec4 sourceMap, vec4 map, float intensity) {
           if (map.a == 1.0) {
               float x = 0.5 * map.r * intensity + sourceMap.r;
               float y = 0.5 * map.g * intensity + sourceMap.g;
               return vec4(x, y, 0.5, 1.0);
           }
           return sourceMap;
       }

       void main() {
           vec4 sourceMap = texture(uSourceOffsetMapTexture, vTexCoord);
           vec4 map = texture(uOffsetMapTexture, vTexCoord);
           fragColor = combineOffsetMaps(sourceMap, map, uIntensity);
       }"""

/**
 * Where the map's alpha is exactly 1.0, the shift is first scaled by half the face mask's mean
 * RGB; step() zeroes it for alpha below 1.0. The image is then sampled at vTexCoord plus the shift
 * times uIntensity. For example, r 0.2 with mask (0.6, 0.6, 0.6) and uIntensity 1 gives 0.5 × 0.2
 * × 0.6 = 0.06, so the texel shows the image 0.06 to the right.
 */
private const val WARP_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uOffsetMapTexture;
       uniform sampler2D uFaceMaskTexture;
       uniform float uIntensity;
       
       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 maskOffsetMaps(vec4 sourceMap, vec4 mask) {
           if (sourceMap.a == 1.0) {
               float intensity = (mask.r + mask.g + mask.b) / 3.0;
               float x = 0.5 * sourceMap.r * intensity;
               float y = 0.5 * sourceMap.g * intensity;
               return vec4(x, y, 0.5, 1.0);
           }
           return sourceMap;
       }

       void main() {
           vec4 map = texture(uOffsetMapTexture, vTexCoord);
           vec4 faceMask = texture(uFaceMaskTexture, vTexCoord);
           map = maskOffsetMaps(map, faceMask);
           vec2 offset = step(1.0, map.a) * (map.rg) * uIntensity;
           vec4 warp = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x, vTexCoord.y + offset.y));
           fragColor = warp;
       }"""

/**
 * Changes only texels inside the rotated ellipse at uLensCenter with radii uLensRadii. Texture y
 * is scaled by height/width to keep the ellipse's shape. Blue acts as a lock: 1.0 leaves the texel
 * as is, and lower values scale the shift by (1 - b). normalisedDistance is 1 at the centre and 0
 * on the edge. The new value is old + half shift, so r 0.1 with no shift stays 0.1.
 */
private const val INCREASE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOffsetMap;
       uniform vec2 uResolution;
       uniform vec2 uLensCenter;
       uniform vec2 uLensRadii;
       uniform vec2 uForces;
       uniform float uRotationAngle;


       in vec2 vTexCoord;

       out vec4 fragColor;

       const float PI = 3.1415926;

       vec2 rotate(vec2 v, float angle) {
           float s = sin(angle);
           float c = cos(angle);
           mat2 m = mat2(c, -s, s, c);
           return m * v;
       }

       vec4 increaseOffsetMap(vec4 offsetMap, vec2 center, vec2 radii, float angle, vec2 forces) {
           vec2 scale = vec2(1., uResolution.y / uResolution.x);
           vec2 texCoord = vTexCoord * scale;
           vec2 location = center * scale;
           float dist = distance(location, texCoord);
           vec2 rotatedLocation = rotate(location, -angle);
           vec2 rotatedDestination = rotate(texCoord, -angle);

           float a = radii.x;
           float b = radii.y;
           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;
           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;
           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));

           vec2 toLocation = texCoord - location;
           vec2 localCoord = rotate(toLocation, -angle);

           vec2 normalizedPosInEllipse = localCoord / vec2(a, b); // (x/a, y/b)
           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse); // (x/a)^2 + (y/b)^2

           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {
               float normalisedDistance = 1.0 - dist / ellipseRadius;
               float normalizedXScalar = rotatedLocation.x - rotatedDestination.x;
               vec2 biasX = vec2(sin(angle + PI / 2.0), cos(angle + PI / 2.0)) * forces.x * normalisedDistance * normalizedXScalar;

               float normalizedYScalar = rotatedLocation.y - rotatedDestination.y;
               vec2 biasY = vec2(sin(angle), cos(angle)) * forces.y * normalisedDistance * normalizedYScalar;
               vec2 shifting = biasX + biasY;

               float x = shifting.x * (1.0 - offsetMap.b);
               float y = shifting.y * (1.0 - offsetMap.b);

               float r = offsetMap.r;
               float g = offsetMap.g;

               x = r + 0.5 * x;
               y = g + 0.5 * y;

               return vec4(x, y, offsetMap.b, 1.0);
           }
           return offsetMap;
       }

       void main() {
           vec4 offsetMap = texture(uOffsetMap, vTexCoord);
           fragColor = increaseOffsetMap(offsetMap, uLensCenter, uLensRadii, uRotationAngle, uForces);
       }"""

/**
 * After green is flipped, red and green are each mapped from 0..1 to -2..2 as (v - 0.5) × 4, so
 * 0.5 means no shift. A stored r of 0.75 becomes 1.0, and a stored g of 0.25 becomes 0.75 and then
 * 1.0. Blue and alpha pass through.
 */
private const val CONVERT_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uOffsetMap;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 map = texture(uOffsetMap, vTexCoord);
           // correction, because offset map from iOS (Metal)
           map.g = 1.0 - map.g;
           float correctR = (map.r - 0.5) * 4.0;
           float correctG = (map.g - 0.5) * 4.0;

           fragColor = vec4(correctR, correctG, map.b, map.a);
       }"""

/**
 * Performs bilinear resampling by hand: it samples the four nearest texel centres and blends them
 * by the fractional position, so the result doesn't depend on the sampler's filter mode. For
 * example, width 4 and u 0.3 give 1.2 - 0.5 = 0.7, so i is 0 and w is 0.7, and the horizontal
 * blend is 0.3 × texel 0 + 0.7 × texel 1. uTextureSize must be the source size in texels.
 */
private val SCALE_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uTexture;
       uniform vec2 uTextureSize;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec2 pixelCoords = vTexCoord * uTextureSize;
           vec2 i = floor(pixelCoords - 0.5);
           vec2 w = fract(pixelCoords - 0.5);

           vec4 a = texture(uTexture, (i + vec2(0.5, 0.5)) / uTextureSize);
           vec4 b = texture(uTexture, (i + vec2(1.5, 0.5)) / uTextureSize);
           vec4 c = texture(uTexture, (i + vec2(0.5, 1.5)) / uTextureSize);
           vec4 d = texture(uTexture, (i + vec2(1.5, 1.5)) / uTextureSize);

           vec4 horizontalLerp1 = mix(a, b, w.x);
           vec4 horizontalLerp2 = mix(c, d, w.x);
           fragColor = mix(horizontalLerp1, horizontalLerp2, w.y);
       }"""
