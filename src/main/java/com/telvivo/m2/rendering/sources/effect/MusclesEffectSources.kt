/*
 * Assembles, on first read, every shader program the muscles tools use: a screen copy pass, a base
 * pass that blends an effect over the original through the skin mask, one effect program and one
 * compositing program shared by seven tool bundles, and mask passes for dilation, blur,
 * intersection, union, belly edge shape and plain reading. The effect program blends
 * noise-textured muscles over the original and also writes its dilated skin mask to a second
 * output. The compositing program fades an effect in by a dilated-mask texture times opacity. The
 * dilation, blur, intersect and combine passes clamp coordinates to the texture, and every mask
 * pass writes its value to all channels.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.MusclesAbsSources
import com.telvivo.m2.rendering.model.shaders.MusclesArmsSources
import com.telvivo.m2.rendering.model.shaders.MusclesBellySources
import com.telvivo.m2.rendering.model.shaders.MusclesCollarboneSources
import com.telvivo.m2.rendering.model.shaders.MusclesFullBodySources
import com.telvivo.m2.rendering.model.shaders.MusclesLegsSources
import com.telvivo.m2.rendering.model.shaders.MusclesMaskProcessingSources
import com.telvivo.m2.rendering.model.shaders.MusclesPushUpSources
import com.telvivo.m2.rendering.model.shaders.MusclesShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

val musclesShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    createMusclesShadersSources()
}

/**
 * The screen pass flips v (MAIN_VERTEX); the passes into framebuffers keep it (COMMON_VERTEX).
 * Every muscles tool draws with the same effect and compositing shaders, on its own textures.
 */
private fun createMusclesShadersSources(): MusclesShadersSources {
    // Pairs a fragment shader with COMMON_VERTEX; every program here except mainSources goes
    // through this helper.
    fun sources(fragment: String) = ShadersSources(vertexSource = COMMON_VERTEX, fragmentSource = fragment)
    val effect = sources(MUSCLES_EFFECT_FRAGMENT)
    val composite = sources(MUSCLES_COMPOSITING_FRAGMENT)
    // readMaskSources reuses the plain copy shader MAIN_FRAGMENT, but through sources(), so it
    // gets COMMON_VERTEX instead of the screen pass's flipping vertex shader.
    return MusclesShadersSources(
        mainSources = ShadersSources(vertexSource = MAIN_VERTEX, fragmentSource = MAIN_FRAGMENT),
        baseSources = sources(BASE_FRAGMENT),
        fullBodySources = MusclesFullBodySources(effect, composite),
        pushUpSources = MusclesPushUpSources(effect, composite),
        bellySources = MusclesBellySources(effect, composite),
        armsSources = MusclesArmsSources(effect, composite),
        legsSources = MusclesLegsSources(effect, composite),
        absSources = MusclesAbsSources(effect, composite),
        collarboneSources = MusclesCollarboneSources(effect, composite),
        maskProcessingSources = MusclesMaskProcessingSources(
            dilationSources = sources(MASK_PROCESSING_DILATION_FRAGMENT),
            blurSources = sources(MASK_PROCESSING_BLUR_FRAGMENT),
            intersectSources = sources(MASK_PROCESSING_INTERSECT_FRAGMENT),
            combineSources = sources(MASK_PROCESSING_COMBINE_FRAGMENT),
            bellyShapeMaskSources = sources(BELLY_SHAPE_MASK_FRAGMENT),
            readMaskSources = sources(MAIN_FRAGMENT),
        ),
    )
}

/**
 * Example of the flip: aTexCoord (0.3, 0.2) reaches the fragment stage as (0.3, 0.8). Positions
 * are scaled per axis by uScaleRatio.
 */
private const val MAIN_VERTEX = """#version 300 es

       precision highp float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

/**
 * Copies the texture as is. Colors use lowp, while vTexCoord is declared highp so coordinates keep
 * their precision on large textures.
 */
private const val MAIN_FRAGMENT = """#version 300 es

       precision lowp float;

       uniform sampler2D uTexture;

       in highp vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

/**
 * Blends by skin mask times opacity: a skin mask of 0.8 at uOpacity 0.5 gives 40% effect and 60%
 * original.
 */
private const val BASE_FRAGMENT = """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uEffectTexture;
       uniform float uOpacity;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMask, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);
           fragColor = mix(original, effect, skinMask.r * uOpacity);
       }"""

/**
 * Writes two outputs, so the bound framebuffer needs a second color attachment for fragDilatedMask
 * to be kept. The skin mask is dilated in five passes of radius 2 to 6; each larger square
 * contains the smaller ones, so the result equals the maximum over a 13x13 window, costing 445
 * reads in the passes. Muscles are soft-light blended with noise, pulled back toward plain muscles
 * by uMusclesOpacity (1.0 removes the noise), then mixed over the original by the dilated mask.
 * Where the blend value is 0.5, soft light returns the base unchanged, since both branches reduce
 * to base.
 */
private const val MUSCLES_EFFECT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uNoiseTexture;
       uniform sampler2D uMusclesTexture;
       uniform vec2 uResolution;
       uniform float uMusclesOpacity;

       in vec2 vTexCoord;
       layout(location = 0) out vec4 fragColor;
       layout(location = 1) out vec4 fragDilatedMask;

       const int DILATION_PASSES = 5;
       const int BASE_RADIUS = 2;

       float iterativeDilate(vec2 uv, sampler2D maskTex) {
           float dilatedValue = texture(maskTex, uv).r;

           for (int pass = 0; pass < DILATION_PASSES; pass++) {
               int radius = BASE_RADIUS + pass;
               vec2 pixelSize = 1.0 / uResolution;
               float maxValue = 0.0;
               
               for (int x = -radius; x <= radius; x++) {
                   for (int y = -radius; y <= radius; y++) {
                       vec2 offset = vec2(x, y) * pixelSize;
                       vec2 sampleUV = clamp(uv + offset, 0.001, 0.999);
                       maxValue = max(maxValue, texture(maskTex, sampleUV).r);
                   }
               }
               dilatedValue = max(dilatedValue, maxValue);
           }
           
           return dilatedValue;
       }

       vec3 softLight(vec3 base, vec3 blend) {
           vec3 c1 = 1.0 - 2.0 * blend;
           vec3 c2 = 2.0 * blend - 1.0;
           return mix(
               2.0 * base * blend + base * base * c1,
               sqrt(base) * c2 + 2.0 * base * (1.0 - blend),
               step(0.5, blend)
           );
       }

       vec4 blendSoftLight(vec4 base, vec4 blend) {
           return vec4(softLight(base.rgb, blend.rgb), base.a);
       }

       vec4 blendSoftLight(vec4 base, vec4 blend, float opacity) {
           return (blendSoftLight(base, blend) * opacity + base * (1.0 - opacity));
       }
       
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMask, vTexCoord);
           vec4 noise = texture(uNoiseTexture, vTexCoord);
           vec4 muscles = texture(uMusclesTexture, vTexCoord);
           
           float dilatedMask = iterativeDilate(vTexCoord, uSkinMask);
           
           vec4 noiseComposite = blendSoftLight(muscles, noise);
       
           noiseComposite = mix(noiseComposite, muscles, uMusclesOpacity);
           
           vec4 result = mix(original, noiseComposite, dilatedMask);
       
           fragColor = result;
           fragDilatedMask = vec4(vec3(dilatedMask), 1.0);
       }"""

/**
 * Fades the effect in by the dilated mask's red value times opacity: a dilated value of 1.0 at
 * uOpacity 0.3 shows 30% effect.
 */
private const val MUSCLES_COMPOSITING_FRAGMENT = """#version 300 es
       precision highp float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uEffectTexture;
       uniform sampler2D uDilatedMask;
       uniform float uOpacity;
       
       in vec2 vTexCoord;
       out vec4 fragColor;
   
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);
           float dilated = texture(uDilatedMask, vTexCoord).r;

           fragColor = mix(original, effect, dilated * uOpacity);
       }"""

/**
 * Keeps a thin band along the person mask's edge near the belly point. The person mask and its
 * inverse are each dilated over a disc of radius 2 texels, with values above 0.5 snapping to 1.
 * Their product is 1 only where both person and non-person lie within reach, so texels deep inside
 * or far outside give 0. Products under 0.25, and pixels farther than uRadius from uBellyPoint,
 * become 0. Scaling y by height over width puts uRadius in units of texture width; for example,
 * 0.1 on a mask 1000 pixels wide spans 100 pixels.
 */
const val BELLY_SHAPE_MASK_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uPersonMaskTexture;
       uniform vec2 uResolution;
       uniform vec2 uBellyPoint;
       uniform vec2 uTexelSize;
       uniform float uRadius;

       in vec2 vTexCoord;
       out vec4 fragColor;

       float dilatePersonMask(vec2 uv, float radius) {
           float maxColor = texture(uPersonMaskTexture, uv).r;
           for (float x = -radius; x <= radius; x++) {
               for (float y = -radius; y <= radius; y++) {
                   if (length(vec2(x, y)) > radius) continue;

                   vec2 sampleUV = uv + vec2(x, y) * uTexelSize;
                   maxColor = max(maxColor, texture(uPersonMaskTexture, sampleUV).r);
               }
           }
           if (maxColor > 0.5) maxColor = 1.0;

           return maxColor;
       }

       float dilateInvertedPersonMask(vec2 uv, float radius) {
           float maxColor = 1.0 - texture(uPersonMaskTexture, uv).r;
           for (float x = -radius; x <= radius; x++) {
               for (float y = -radius; y <= radius; y++) {
                   if (length(vec2(x, y)) > radius) continue;

                   vec2 sampleUV = uv + vec2(x, y) * uTexelSize;
                   maxColor = max(maxColor, 1.0 - texture(uPersonMaskTexture, sampleUV).r);
               }
           }
           if (maxColor > 0.5) maxColor = 1.0;

           return maxColor;
       }

       float computeCircleCrop(vec2 uv) {
           float dilatedPerson = dilatePersonMask(uv, 2.0);
           float dilatedInvPerson = dilateInvertedPersonMask(uv, 2.0);
           float multiply = dilatedPerson * dilatedInvPerson;

           vec2 scale = vec2(1.0, uResolution.y / uResolution.x);
           float dist = distance(uBellyPoint * scale, uv * scale);
           return (dist > uRadius || multiply < 0.25) ? 0.0 : multiply;
       }

       void main() {
           float maxColor = computeCircleCrop(vTexCoord);
           if (maxColor > 0.5) maxColor = 1.0;
           fragColor = vec4(maxColor);
       }"""

/**
 * Grows the mask by a disc of uDilationRadiusPx texels, clamped to 0..12, reading each pixel as
 * the largest of its four channels; a radius of 0 or less copies the mask. The loops run over a
 * fixed 25x25 window and skip offsets outside the disc: at radius 3.5, (3, 1) with 10 ≤ 12.25 is
 * read, but (3, 2) with 13 is not. The first sample above 0.5 sets the output to 1 and ends both
 * loops, so soft values survive only where nothing in reach exceeds 0.5.
 */
const val MASK_PROCESSING_DILATION_FRAGMENT =
    """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uMaskTex;
       uniform vec2 uTexelSize;
       uniform float uDilationRadiusPx;

       const int MAX_KERNEL_RADIUS = 12;

       float maskAt(vec2 uv) {
           vec4 c = texture(uMaskTex, clamp(uv, vec2(0.0), vec2(1.0)));
           return max(c.a, max(c.r, max(c.g, c.b)));
       }

       void main() {
           float radiusPx = min(max(uDilationRadiusPx, 0.0), float(MAX_KERNEL_RADIUS));
           if (radiusPx <= 0.0) {
               float m = maskAt(vTexCoord);
               fragColor = vec4(m);
               return;
           }

           float r2 = radiusPx * radiusPx;
           float outMask = 0.0;

           for (int y = -MAX_KERNEL_RADIUS; y <= MAX_KERNEL_RADIUS; y++) {
               for (int x = -MAX_KERNEL_RADIUS; x <= MAX_KERNEL_RADIUS; x++) {
                   float fx = float(x);
                   float fy = float(y);
                   float d2 = fx * fx + fy * fy;
                   if (d2 > r2) continue;
                   if (abs(fx) > radiusPx || abs(fy) > radiusPx) continue;

                   vec2 uv = vTexCoord + vec2(fx * uTexelSize.x, fy * uTexelSize.y);
                   outMask = max(outMask, maskAt(uv));
                   if (maskAt(uv) > 0.5) {
                       outMask = 1.0;
                       break;
                   }
               }
               if (outMask > 0.5) break;
           }

           fragColor = vec4(outMask);
       }"""

/**
 * Uses the same clamp, channel maximum and disc as the dilation pass, but returns a
 * Gaussian-weighted average with sigma at half the radius. At radius 4 (sigma 2), a tap at
 * distance 4 weighs exp(-2), about 0.135, against 1.0 at the centre. A radius of 0 or less copies
 * the mask.
 */
const val MASK_PROCESSING_BLUR_FRAGMENT =
    """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uMaskTex;
       uniform vec2 uTexelSize;
       uniform float uBlurRadiusPx;

       const int MAX_KERNEL_RADIUS = 12;

       float maskAt(vec2 uv) {
           vec4 c = texture(uMaskTex, clamp(uv, vec2(0.0), vec2(1.0)));
           return max(c.a, max(c.r, max(c.g, c.b)));
       }

       void main() {
           float radiusPx = min(max(uBlurRadiusPx, 0.0), float(MAX_KERNEL_RADIUS));
           if (radiusPx <= 0.0) {
               float m = maskAt(vTexCoord);
               fragColor = vec4(vec3(m), m);
               return;
           }

           float r2 = radiusPx * radiusPx;
           float sigma = max(radiusPx * 0.5, 0.001);
           float twoSigma2 = 2.0 * sigma * sigma;
           float sum = 0.0;
           float weightSum = 0.0;

           for (int y = -MAX_KERNEL_RADIUS; y <= MAX_KERNEL_RADIUS; y++) {
               for (int x = -MAX_KERNEL_RADIUS; x <= MAX_KERNEL_RADIUS; x++) {
                   float fx = float(x);
                   float fy = float(y);
                   float d2 = fx * fx + fy * fy;
                   if (d2 > r2) continue;
                   if (abs(fx) > radiusPx || abs(fy) > radiusPx) continue;

                   float w = exp(-d2 / twoSigma2);
                   vec2 uv = vTexCoord + vec2(fx * uTexelSize.x, fy * uTexelSize.y);
                   sum += maskAt(uv) * w;
                   weightSum += w;
               }
           }

           float outMask = (weightSum > 0.0) ? (sum / weightSum) : 0.0;
           fragColor = vec4(outMask);
       }"""

/**
 * Gates rather than multiplies: mask1 passes unchanged where mask2 is at least 0.001 and becomes 0
 * elsewhere. So mask1 0.7 over mask2 0.01 stays 0.7, and over 0.0005 gives 0.
 */
const val MASK_PROCESSING_INTERSECT_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uMask1Texture;
       uniform sampler2D uMask2Texture;

       float sampleMask(sampler2D tex, vec2 uv) {
           return texture(tex, clamp(uv, vec2(0.0), vec2(1.0))).r;
       }

       void main() {
           float mask1 = sampleMask(uMask1Texture, vTexCoord);
           float mask2 = sampleMask(uMask2Texture, vTexCoord);
           fragColor = vec4(mask1 * step(0.001, mask2));
       }"""

/**
 * Unites two masks by taking the larger red value per pixel and writing it to all four channels:
 * 0.3 and 0.6 give 0.6.
 */
const val MASK_PROCESSING_COMBINE_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uMask1Texture;
       uniform sampler2D uMask2Texture;
       
       in vec2 vTexCoord;
       out vec4 fragColor;

       float sampleMask(sampler2D tex, vec2 uv) {
           return texture(tex, clamp(uv, vec2(0.0), vec2(1.0))).r;
       }

       void main() {
           float mask1 = sampleMask(uMask1Texture, vTexCoord);
           float mask2 = sampleMask(uMask2Texture, vTexCoord);
           fragColor = vec4(max(mask1, mask2));
       }"""
