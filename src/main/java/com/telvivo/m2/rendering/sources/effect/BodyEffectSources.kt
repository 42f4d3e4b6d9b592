/*
 * Supplies GLSL ES 3.00 vertex and fragment shader text for a set of full-screen image passes and
 * packs them into one BodyShadersSources built on first read. Several fragment shaders sample an
 * original texture and a skin mask, and use the mask's red channel as the weight for replacing the
 * original colour with a processed one. MUSCLES_EFFECT_FRAGMENT writes a coloured result and a
 * dilated mask to two outputs. MUSCLES_COMPOSITING_FRAGMENT mixes an effect texture over the
 * original by a dilated mask times an opacity. Attribute and uniform names inside these strings
 * are the names the GL side must look up.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.BodyMusclesSources
import com.telvivo.m2.rendering.model.shaders.BodyPushUpSources
import com.telvivo.m2.rendering.model.shaders.BodyShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Built once, on first read. With LazyThreadSafetyMode.NONE the initializer runs without taking a
 * lock.
 */
val bodyShadersSources: BodyShadersSources by lazy(LazyThreadSafetyMode.NONE) { createBodyShadersSources() }

/**
 * The screen pass flips v (MAIN_VERTEX); the others keep it. Push-up draws with the muscles
 * shaders on its own textures.
 */
private fun createBodyShadersSources(): BodyShadersSources {
    // Destructuring takes the first three list elements in order. The same three ShadersSources
    // values, all on MUSCLES_VERTEX, are then passed to both the muscles and push-up groups.
    val (effect, mask, composite) = listOf(MUSCLES_EFFECT_FRAGMENT, MUSCLES_MASK_FRAGMENT, MUSCLES_COMPOSITING_FRAGMENT)
        .map { ShadersSources(vertexSource = MUSCLES_VERTEX, fragmentSource = it) }
    // Main, base, even-skin and tan use vertex shaders that multiply positions by uScaleRatio. The
    // muscles and push-up groups use MUSCLES_VERTEX, whose gl_Position takes aPosition unscaled.
    return BodyShadersSources(
        mainSources = ShadersSources(vertexSource = MAIN_VERTEX, fragmentSource = MAIN_FRAGMENT),
        baseSources = ShadersSources(vertexSource = BASE_VERTEX, fragmentSource = BASE_FRAGMENT),
        evenSkinSources = ShadersSources(vertexSource = BASE_VERTEX, fragmentSource = EVEN_SKIN_FRAGMENT),
        musclesSources = BodyMusclesSources(effect, mask, composite),
        tanSources = ShadersSources(vertexSource = BASE_VERTEX, fragmentSource = TAN_FRAGMENT),
        pushUpSources = BodyPushUpSources(effect, mask, composite),
    )
}

/**
 * Flips V (1 - y), unlike BASE_VERTEX, and scales the quad by uScaleRatio. Texture coordinates
 * are carried at highp precision.
 */
private val MAIN_VERTEX = """#version 300 es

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
 * Default precision is lowp, but vTexCoord is declared highp, so the lookup coordinate keeps the
 * precision MAIN_VERTEX writes it with. The output is the texel unchanged.
 */
private val MAIN_FRAGMENT = """#version 300 es

       precision lowp float;

       uniform sampler2D uTexture;

       in highp vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

/**
 * Texture coordinates pass through unflipped, so V grows in the same direction as in the source
 * texture.
 */
private val BASE_VERTEX = """#version 300 es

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
 * Only the red channel of the mask counts. The mix weight is skinMask.r * uOpacity. With mask 1.0
 * and opacity 0.6 the pixel is 60% effect and 40% original. Where the mask is 0 the original
 * survives at any opacity.
 */
private val BASE_FRAGMENT = """#version 300 es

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
 * Blurs the original four times with radii uBlurRadius1 to uBlurRadius4, given in pixels and
 * divided by uResolution into UV. A radius of 12 at width 1200 gives 0.01. Each blur averages
 * samples on rings along DIRECTIONS angles, starting one ring out, so the centre texel is not
 * sampled. The glare and shadow steps take the difference from uAverageColor, scale it by the mask
 * and remap it through a lookup texture. Darken (min) joins the two into resultMask. A high pass,
 * original minus blur plus 0.5, is remapped and Linear-Light blended onto the third blur.
 * resultMask.r then weights that over the original.
 */
@JvmField
val EVEN_SKIN_FRAGMENT = """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uShadowMaskColor;
       uniform sampler2D uHighPassColor;
       uniform sampler2D uGlareMaskColor;
       uniform vec4 uAverageColor;
       uniform vec2 uResolution;
       uniform float uBlurRadius1;
       uniform float uBlurRadius2;
       uniform float uBlurRadius3;
       uniform float uBlurRadius4;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       const float PI = 3.14159265359;
       const float TWO_PI = 6.28318530718;
       const float DIRECTIONS = 12.0;
       const float QUALITY = 12.0;
       
       vec4 cubeMix(vec4 color, sampler2D cube) {
           vec3 posLow = vec3(0.);
           vec3 posHigh = vec3(0.);
           vec3 dVec = vec3(0.);
           
           posLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
           posLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
           posLow.b = floor(color.b * 15.) / 16.;
           
           posHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
           posHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
           posHigh.b = ceil(color.b * 15.) / 16.;
           
           dVec.r = fract(color.r * 15.);
           dVec.g = fract(color.g * 15.);
           dVec.b = fract(color.b * 15.);
       
           vec2 coords[8];
           coords[0] = vec2(posLow.r, posLow.g + posLow.b);
           coords[1] = vec2(posLow.r, posHigh.g + posLow.b);
           coords[2] = vec2(posHigh.r, posLow.g + posLow.b);
           coords[3] = vec2(posHigh.r, posHigh.g + posLow.b);
           coords[4] = vec2(posLow.r, posLow.g + posHigh.b);
           coords[5] = vec2(posLow.r, posHigh.g + posHigh.b);
           coords[6] = vec2(posHigh.r, posLow.g + posHigh.b);
           coords[7] = vec2(posHigh.r, posHigh.g + posHigh.b);
       
           vec4 colors[8];
           for (int i = 0; i < 8; i++) {
               colors[i] = texture(cube, coords[i]);
           }
       
           vec4 c1 = mix(colors[0], colors[2], dVec.r);
           vec4 c2 = mix(colors[1], colors[3], dVec.r);
           vec4 c3 = mix(colors[4], colors[6], dVec.r);
           vec4 c4 = mix(colors[5], colors[7], dVec.r);
       
           vec4 c12 = mix(c1, c2, dVec.g);
           vec4 c34 = mix(c3, c4, dVec.g);
       
           return mix(c12, c34, dVec.b);
       }
       
       vec4 gaussBlur(vec2 uv, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 radius = size / resolution;
           vec4 color = vec4(0.0);
           float total = 0.0;
       
           for (float d = 0.0; d < TWO_PI; d += TWO_PI / DIRECTIONS) {
               for (float i = 1.0 / QUALITY; i <= 1.0; i += 1.0 / QUALITY) {
                   vec2 offset = vec2(cos(d), sin(d)) * radius * i;
                   color += texture(inputTexture, uv + offset);
                   total += 1.0;
               }
           }
           return color / total;
       }
       
       vec4 blend(vec4 base, vec4 blend, float opacity, float mode) {
           vec4 result;
           if (mode == 0.0) { // Linear Burn
               result = max(base + blend - vec4(1.0), vec4(0.0));
           } else if (mode == 1.0) { // Darken
               result = min(blend, base);
           } else if (mode == 2.0) { // Difference
               result = abs(base - blend);
           } else if (mode == 3.0) { // Linear Light
               result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
           }
           return result * opacity + base * (1.0 - opacity);
       }
       
       vec4 glareStep(vec4 base, vec4 mask) {
           vec4 result = gaussBlur(vTexCoord, uResolution, uBlurRadius1, uOriginalTexture);
           result = blend(uAverageColor, result, 1.0, 2.0);
           result = mix(vec4(0.0), result, mask.r);
           result = cubeMix(result, uGlareMaskColor);
           return result;
       }
       
       vec4 shadowStep(vec4 base, vec4 mask) {
           vec4 result = gaussBlur(vTexCoord, uResolution, uBlurRadius2, uOriginalTexture);
           result = blend(uAverageColor, result, 1.0, 2.0);
           result = mix(vec4(0.0), result, mask.r);
           result = cubeMix(result, uShadowMaskColor);
           return result;
       }
       
       vec4 highPass(vec4 image, vec4 blur) {
           vec3 highPass = image.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, image.a);
       }
       
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMask, vTexCoord);
       
           vec4 glareResult = glareStep(original, skinMask);
           vec4 shadowResult = shadowStep(original, skinMask);
           vec4 resultMask = blend(glareResult, shadowResult, 1.0, 1.0);
       
           vec4 gaussResult = gaussBlur(vTexCoord, uResolution, uBlurRadius3, uOriginalTexture);
           gaussResult = mix(original, gaussResult, skinMask.r);
       
           vec4 highPassGaussResult = gaussBlur(vTexCoord, uResolution, uBlurRadius4, uOriginalTexture);
           highPassGaussResult = mix(original, highPassGaussResult, skinMask.r);
           vec4 highPassResult = highPass(original, highPassGaussResult);
           highPassResult = cubeMix(highPassResult, uHighPassColor);
           highPassResult = blend(gaussResult, highPassResult, 1.0, 3.0);
       
           fragColor = mix(original, highPassResult, resultMask.r);
       }"""

/**
 * Writes aPosition directly to clip space and keeps V unflipped. With a quad spanning -1..1, the
 * muscles and push-up passes cover the full viewport.
 */
@JvmField
val MUSCLES_VERTEX = """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(aPosition, 0.0, 1.0);
       }"""

/**
 * The two layout outputs need a framebuffer with colour attachments at locations 0 and 1. Location
 * 1 receives the dilated mask as grey with alpha 1. The dilation takes the maximum red over
 * squares of radius 2 through 6 texels. Each square contains the smaller ones, so the result is
 * the maximum over the 13×13 window, reached after 445 samples. Sample UVs are clamped to
 * 0.001..0.999 to stay inside the texture. uMusclesOpacity 1.0 gives the plain muscles texture,
 * and 0.0 gives the soft-light noise version. Because the dilated mask is used as the weight, the
 * effect reaches up to 6 texels past the skin edge.
 */
private val MUSCLES_EFFECT_FRAGMENT = """#version 300 es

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
 * Copies uOriginalTexture unchanged. It has no mask or blending.
 */
@JvmField
val MUSCLES_MASK_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
       }"""

/**
 * Reads only the red channel of uDilatedMask, which matches the grey mask MUSCLES_EFFECT_FRAGMENT
 * writes at location 1. The weight is dilated * uOpacity. With mask 1.0 and opacity 0.5 the pixel
 * is half effect, and at opacity 0 the original passes through.
 */
private val MUSCLES_COMPOSITING_FRAGMENT = """#version 300 es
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
 * cubeMix does the same lookup as EVEN_SKIN_FRAGMENT's, but with highp coordinates. Each channel
 * is scaled by 15 and split into floor and ceil lattice positions. Eight texels are fetched, and
 * the result is interpolated by the fractional parts: first along r, then g, then b. For colour
 * (0.5, 0.2, 1.0), r gives 7.5. That puts x at 0.46875 and 0.53125, with a weight of 0.5. g gives
 * 3, so floor and ceil both land at 0.013671875 with weight 0. b gives 15, adding 0.9375, so y is
 * 0.951171875. The result is the average of the two texels at those x values. The mask's red
 * channel then blends it over the original.
 */
@JvmField
val TAN_FRAGMENT = """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uColor;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       
       vec4 cubeMix(vec4 color, sampler2D cube) {
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);
       
           selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
           selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
           selectablePosLow.b = floor(color.b * 15.) / 16.;
       
           selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
           selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
           selectablePosHigh.b = ceil(color.b * 15.) / 16.;
       
           dVec.r = fract(color.r * 15.);
           dVec.g = fract(color.g * 15.);
           dVec.b = fract(color.b * 15.);
       
           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
           highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
           highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
           highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
           highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
           highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
           highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
           highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
       
           vec4 color1 = texture(cube, pos1);
           vec4 color2 = texture(cube, pos2);
           vec4 color3 = texture(cube, pos3);
           vec4 color4 = texture(cube, pos4);
           vec4 color5 = texture(cube, pos5);
           vec4 color6 = texture(cube, pos6);
           vec4 color7 = texture(cube, pos7);
           vec4 color8 = texture(cube, pos8);
       
           vec4 color13 = mix(color1, color3, dVec.r);
           vec4 color24 = mix(color2, color4, dVec.r);
           vec4 color57 = mix(color5, color7, dVec.r);
           vec4 color68 = mix(color6, color8, dVec.r);
       
           vec4 colorFor1 = mix(color13, color24, dVec.g);
           vec4 colorFor2 = mix(color57, color68, dVec.g);
       
           return mix(colorFor1, colorFor2, dVec.b);
       }
       
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 mask = texture(uSkinMask, vTexCoord);
           vec4 cubeResult = cubeMix(original, uColor);
           fragColor = mix(original, cubeResult, mask.r);
       }"""
