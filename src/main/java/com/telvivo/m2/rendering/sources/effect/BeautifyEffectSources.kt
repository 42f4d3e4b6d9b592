/*
 * Builds GLSL ES 3.00 source text for a set of mask-driven image filters and bundles it, on first
 * read, into one BeautifyShadersSources value. One vertex string is paired with each of nine
 * fragment strings. One fragment string copies a texture. Seven filter a region picked by mask
 * textures, using some mix of blurs, high-pass detail and colour lookup textures. MAIN_FRAGMENT
 * layers one texture per effect over the original in a fixed order. The helpers cubeMix and
 * gaussBlur are repeated verbatim in several strings, so a change to one copy must be repeated in
 * every string that holds it.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.BeautifyShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The lazy delegate runs this block only on the first read and returns that same instance on every
 * later read. LazyThreadSafetyMode.NONE takes no lock, so the first read must not race with a read
 * on another thread: two concurrent first reads could each run the initializer and see different
 * instances.
 */
val beautifyShadersSources: BeautifyShadersSources by lazy(mode = LazyThreadSafetyMode.NONE) {
    // Every program below reuses this one vertex text, so each fragment string may read only the
    // varyings it writes, vTexCoord and vTexCoordFlipY. Each program also needs the caller to feed
    // aPosition, aTexCoord and uScaleRatio. An unset uniform starts at zero after linking, so a
    // uScaleRatio left at (0, 0) collapses every vertex to the centre and nothing is drawn.
    val commonVertex = BEAUTIFY_COMMON_VERTEX
    // Each ShadersSources call takes the shared vertex text first and a fragment text second, and
    // the named arguments fix which field gets which filter. All the constants are plain strings,
    // so passing the wrong fragment constant to a field raises no Kotlin type error.
    BeautifyShadersSources(
        originalSources = ShadersSources(commonVertex, ORIGINAL_FRAGMENT),
        mainSources = ShadersSources(commonVertex, MAIN_FRAGMENT),
        softSkinSources = ShadersSources(commonVertex, SOFT_SKIN_FRAGMENT),
        shinyHairSources = ShadersSources(commonVertex, SHINY_HAIR_FRAGMENT),
        brightnessSources = ShadersSources(commonVertex, BRIGHTNESS_FRAGMENT),
        eyebrowsSources = ShadersSources(commonVertex, EYEBROWS_FRAGMENT),
        bagsSources = ShadersSources(commonVertex, BAGS_FRAGMENT),
        juicinessSources = ShadersSources(commonVertex, JUICINESS_FRAGMENT),
        whitenSources = ShadersSources(commonVertex, WHITEN_FRAGMENT),
    )
}

/**
 * Mirrors only one coordinate: vTexCoord gets (x, 1 - y), while vTexCoordFlipY passes aTexCoord
 * through unchanged. So aTexCoord (0.25, 0.1) yields vTexCoord (0.25, 0.9) and vTexCoordFlipY
 * (0.25, 0.1). Every fragment main here samples with vTexCoordFlipY, except the else branch of
 * ORIGINAL_FRAGMENT. gl_Position scales aPosition per axis by uScaleRatio, with z at 0 and w at 1.
 * A ratio of (1, 1) keeps the quad as given, and (0.5, 1) halves its width about the centre.
 */
private const val BEAUTIFY_COMMON_VERTEX = """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;
       out vec2 vTexCoordFlipY;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           vTexCoordFlipY = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

/**
 * Composites in a fixed order, each stage using the previous result as its base: soft skin,
 * brightness, eyebrows, bags, whiten, juiciness, then hair. A stage does mix(base, effect, mask.r)
 * and then mix(base, that, opacity), which equals base + (effect - base) * mask * opacity. Mask
 * 0.5 with opacity 0.4 therefore moves 20% toward the effect texture, and opacity 0 leaves the
 * stage out. Whiten is pulled back to the bags result, per channel, by lipsMask plus juicinessMask
 * capped at 1. Under the hair mask, every earlier change reverts to the original before shiny hair
 * is layered on.
 */
private const val MAIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uHairMaskTexture;
       uniform sampler2D uSoftSkinTexture;
       uniform sampler2D uEyesMaskTexture;
       uniform sampler2D uBrightnessTexture;
       uniform sampler2D uEyebrowsMaskTexture;
       uniform sampler2D uEyebrowsTexture;
       uniform sampler2D uBagsMaskTexture;
       uniform sampler2D uBagsTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uJuicinessMaskTexture;
       uniform sampler2D uJuicinessTexture;
       uniform sampler2D uTeethMaskTexture;
       uniform sampler2D uWhitenTexture;
       uniform sampler2D uShinyHairTexture;
       uniform sampler2D uSkinMaskTexture;
       uniform float uSoftSkinOpacity;
       uniform float uBrightnessOpacity;
       uniform float uEyebrowsOpacity;
       uniform float uBagsOpacity;
       uniform float uJuicinessOpacity;
       uniform float uWhitenOpacity;
       uniform float uShinyHairOpacity;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoordFlipY);
           vec4 hairMask = texture(uHairMaskTexture, vTexCoordFlipY);
           vec4 eyesMask = texture(uEyesMaskTexture, vTexCoordFlipY);
           vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoordFlipY);
           vec4 bagsMask = texture(uBagsMaskTexture, vTexCoordFlipY);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoordFlipY);
           vec4 juicinessMask = texture(uJuicinessMaskTexture, vTexCoordFlipY);
           vec4 teethMask = texture(uTeethMaskTexture, vTexCoordFlipY);

           vec4 softSkin = texture(uSoftSkinTexture, vTexCoordFlipY);
           vec4 skinMask = texture(uSkinMaskTexture, vTexCoordFlipY);
           softSkin = mix(original, softSkin, skinMask.r);
           softSkin = mix(original, softSkin, uSoftSkinOpacity);

           vec4 brightness = texture(uBrightnessTexture, vTexCoordFlipY);
           brightness = mix(softSkin, brightness, eyesMask.r);
           brightness = mix(softSkin, brightness, uBrightnessOpacity);

           vec4 eyebrows = texture(uEyebrowsTexture, vTexCoordFlipY);
           eyebrows = mix(brightness, eyebrows, eyebrowsMask.r);
           eyebrows = mix(brightness, eyebrows, uEyebrowsOpacity);

           vec4 bags = texture(uBagsTexture, vTexCoordFlipY);
           bags = mix(eyebrows, bags, bagsMask.r);
           bags = mix(eyebrows, bags, uBagsOpacity);

           vec4 lipsFullMask = min(lipsMask + juicinessMask, 1.);
           vec4 whiten = texture(uWhitenTexture, vTexCoordFlipY);
           whiten = mix(bags, whiten, teethMask.r);
           whiten = mix(bags, whiten, uWhitenOpacity);
           whiten = mix(whiten, bags, lipsFullMask);

           vec4 juiciness = texture(uJuicinessTexture, vTexCoordFlipY);
           juiciness = mix(whiten, juiciness, lipsMask.r);
           juiciness = mix(whiten, juiciness, uJuicinessOpacity);

           vec4 withoutHair = mix(juiciness, original, hairMask.r);
           vec4 shinyHair = texture(uShinyHairTexture, vTexCoordFlipY);
           shinyHair = mix(withoutHair, shinyHair, hairMask.r);
           shinyHair = mix(withoutHair, shinyHair, uShinyHairOpacity);
           fragColor = shinyHair;
       }"""

/**
 * Copies uTexture, choosing the coordinate by uFlipY. Only the exact value 1 samples with
 * vTexCoordFlipY, which carries aTexCoord unchanged. Any other value, including the zero of an
 * unset uniform, samples with vTexCoord, whose y is mirrored as 1 - y.
 */
const val ORIGINAL_FRAGMENT = """#version 300 es

       precision highp float;
       
       uniform sampler2D uTexture;
       uniform int uFlipY;
       
       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;
       
       out vec4 fragColor;
       
       void main() {
           if (uFlipY == 1) {
               fragColor = texture(uTexture, vTexCoordFlipY);
           } else {
               fragColor = texture(uTexture, vTexCoord);
           }
       }"""

/**
 * Runs smoothStep, matteStep and toneStep in that order, each taking the previous result as base.
 * Detail is highPass = image - blur + 0.5, so flat areas sit at 0.5. Both mix branches in
 * blendLinearLight compute the same clamp(base + 2 * blend - 1), so detail 0.5 leaves base
 * unchanged, and detail 0.6 on base 0.4 gives 0.6. blendLighterColor takes blend only when its
 * grayscaleFactor-weighted sum is at least base's. blendHue returns base composited over blend by
 * their alphas. Each gaussBlur seeds with its base argument, but its taps always read uTexture.
 * toneStep scales toneMask by faceMask.r and limits its result by skinMask.r.
 */
const val SOFT_SKIN_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uSmoothAllMask;
       uniform sampler2D uSmoothR1Mask;
       uniform sampler2D uMatteMask;
       uniform sampler2D uToneMask;
       uniform sampler2D uMatteColor;
       uniform sampler2D uToneColor1;
       uniform sampler2D uToneColor2;
       uniform sampler2D uMedian60;
       uniform sampler2D uMedian80;
       uniform sampler2D uFaceMask;
       uniform vec4 uAverageColor;
       uniform vec2 uResolution;
       uniform float uSmoothBlurRadius;
       uniform float uMatteBlurRadius;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 Radius = (size / resolution.xy);
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 highPass(vec4 image, vec4 blur) {
           vec3 highPass = image.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, image.a);
       }

       float blendLinearBurn(float base, float blend) {
           return clamp(base + blend - 1.0, 0.0, 1.0);
       }

       float blendLinearDodge(float base, float blend) {
           return clamp(base + blend, 0.0, 1.0);
       }

       float blendLinearLight(float base, float blend) {
           return mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
       }

       vec4 blendLinearLight(vec4 base, vec4 blend) {
           return vec4(blendLinearLight(base.r, blend.r), blendLinearLight(base.g, blend.g), blendLinearLight(base.b, blend.b), 1.);
       }

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           return (blendLinearLight(base, blend) * opacity + base * (1.0 - opacity));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       vec4 blendNormal(vec4 base, vec4 blend) {
           return blend;
       }

       vec4 blendNormal(vec4 base, vec4 blend, float opacity) {
           return (blendNormal(base, blend) * opacity + base * (1.0 - opacity));
       }

       vec4 blendHue(vec4 base, vec4 blend) {
           float aR = base.a + blend.a * (1. - base.a);
           float rR = ((base.r * base.a) + (blend.r * blend.a) * (1. - base.a)) / aR;
           float gR = ((base.g * base.a) + (blend.g * blend.a) * (1. - base.a)) / aR;
           float bR = ((base.b * base.a) + (blend.b * blend.a) * (1. - base.a)) / aR;
           return vec4(rR, gR, bR, aR);
       }

       vec4 smoothStep(vec4 base) {
           vec4 gauss = gaussBlur(vTexCoordFlipY, base, uResolution, uSmoothBlurRadius, uTexture);
           vec4 highPass = highPass(base, gauss);
           vec4 allMask = texture(uSmoothAllMask, vTexCoordFlipY);
           vec4 r1Mask = texture(uSmoothR1Mask, vTexCoordFlipY);
           vec4 median60 = texture(uMedian60, vTexCoordFlipY);
           vec4 median80 = texture(uMedian80, vTexCoordFlipY);
           vec4 step1Result = blendLinearLight(median80, highPass, 1.);
           step1Result = mix(base, step1Result, r1Mask.r);
           step1Result = blendLighterColor(base, step1Result, 1.);
           vec4 step2Result = blendLighterColor(step1Result, median60, .2);
           vec4 step3Result = blendLinearLight(median60, highPass, 1.);
           step3Result = blendNormal(step2Result, step3Result, .3);
           return mix(base, step3Result, allMask.r);
       }

       vec4 matteStep(vec4 base) {
           vec4 colorResult = cubeMix(uAverageColor, uMatteColor);
           vec4 gauss = gaussBlur(vTexCoordFlipY, base, uResolution, uMatteBlurRadius, uTexture);
           vec4 highPass = highPass(base, gauss);
           vec4 mask = texture(uMatteMask, vTexCoordFlipY);
           vec4 result = blendLinearLight(colorResult, highPass, .5);
           result = (1. - result.a) * base + result.a * result;
           result = vec4(result.rgb, .5);
           result = (1. - result.a) * base + result.a * result;
           return mix(base, blendLighterColor(base, result), mask.r);
       }

       vec4 toneStep(vec4 base) {
           vec4 skinMask = texture(uSkinMask, vTexCoordFlipY);
           vec4 faceMask = texture(uFaceMask, vTexCoordFlipY);
           vec4 toneMask = texture(uToneMask, vTexCoordFlipY) * faceMask.r;
           vec4 colorResult = cubeMix(base, uToneColor1);
           vec4 result1 = blendHue(uAverageColor, colorResult);
           vec4 result2 = vec4(mix(base, result1, toneMask.r).rgb, .5);
           vec4 result = (1. - result2.a) * base + result2.a * result2;
           result = vec4(cubeMix(result, uToneColor2).rgb, .35);
           result = (1. - result.a) * base + result.a * result;
           return mix(base, result, skinMask.r);
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 smoothResult = smoothStep(original);
           vec4 matteResult = matteStep(smoothResult);
           vec4 toneResult = toneStep(matteResult);
           fragColor = toneResult;
       }"""

/**
 * gaussBlur turns a pixel radius into texture units as size / resolution, so radius 10 at 1000 by
 * 500 reaches 0.01 in x and 0.02 in y. It steps the angle by 2π / Directions and the distance by 1
 * / Quality up to that radius. It divides by Quality * Directions + 1 = 26, the seed plus a
 * five-by-five set of taps. Step 1 averages original and median30 equally, then adds detail at
 * half opacity: base 0.4 with detail 0.7 gives (0.4 + 0.8) / 2 = 0.6. Step 2 subtracts a
 * uBlurRadius3 blur from a uBlurRadius2 blur, and uColor1's red output gates step 3's uColor2
 * lookup before the hair mask.
 */
const val SHINY_HAIR_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uHairMaskTexture;
       uniform sampler2D uMedian30;
       uniform sampler2D uColor1;
       uniform sampler2D uColor2;
       uniform vec2 uResolution;
       uniform float uBlurRadius1;
       uniform float uBlurRadius2;
       uniform float uBlurRadius3;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 Radius = (size / resolution.xy);
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 highPass(vec4 image, vec4 blur) {
           vec3 highPass = image.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, image.a);
       }

       float blendLinearBurn(float base, float blend) {
           return clamp(base + blend - 1.0, 0.0, 1.0);
       }

       float blendLinearDodge(float base, float blend) {
           return clamp(base + blend, 0.0, 1.0);
       }

       float blendLinearLight(float base, float blend) {
           return mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
       }

       vec4 blendLinearLight(vec4 base, vec4 blend) {
           return vec4(blendLinearLight(base.r, blend.r), blendLinearLight(base.g, blend.g), blendLinearLight(base.b, blend.b), 1.);
       }

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           return (blendLinearLight(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 hairMask = texture(uHairMaskTexture, vTexCoordFlipY);
           vec4 median30 = texture(uMedian30, vTexCoordFlipY);
           // Step 1
           vec4 gauss1 = gaussBlur(vTexCoordFlipY, original, uResolution, uBlurRadius1, uTexture);
           vec4 highPass1 = highPass(original, gauss1);
           vec4 step1Result = .5 * original + .5 * median30;
           step1Result = blendLinearLight(step1Result, highPass1, .5);
           // Step 2
           vec4 gauss21 = gaussBlur(vTexCoordFlipY, step1Result, uResolution, uBlurRadius2, uTexture);
           vec4 gauss22 = gaussBlur(vTexCoordFlipY, gauss21, uResolution, uBlurRadius3, uTexture);
           vec4 highPass2 = highPass(gauss21, gauss22);
           vec4 step2Result = cubeMix(highPass2, uColor1);
           // Step 3
           vec4 step3Result = cubeMix(step1Result, uColor2);
           step3Result = mix(original, step3Result, step2Result.r);
           fragColor = mix(original, step3Result, hairMask.r);
       }"""

/**
 * Takes high-pass detail, maps it through uSaturationColor and then uColor, and overlays the
 * result on the original. blendOverlay uses 2 * base * blend when base is below 0.5, and 1 - 2 *
 * (1 - base) * (1 - blend) otherwise. A blend of 0.5 returns base in both branches: 0.3 stays 0.3,
 * and 0.7 gives 1 - 2 * 0.3 * 0.5 = 0.7. Flat areas, whose detail is 0.5, therefore change only as
 * far as the two lookups move 0.5. Overlay forces alpha to 1. The final mix by eyesMask.r keeps
 * pixels under mask 0 identical to the original, alpha included.
 */
const val BRIGHTNESS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uEyesMask;
       uniform sampler2D uColor;
       uniform sampler2D uSaturationColor;
       uniform vec2 uResolution;
       uniform float uBlurRadius;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 Radius = (size / resolution.xy);
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 highPass(vec4 image, vec4 blur) {
           vec3 highPass = image.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, image.a);
       }

       float blendOverlay(float base, float blend) {
           return base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend));
       }

       vec4 blendOverlay(vec4 base, vec4 blend) {
           return vec4(blendOverlay(base.r, blend.r), blendOverlay(base.g, blend.g), blendOverlay(base.b, blend.b), 1.);
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 eyesMask = texture(uEyesMask, vTexCoordFlipY);
           vec4 gauss = gaussBlur(vTexCoordFlipY, original, uResolution, uBlurRadius, uTexture);
           vec4 highPass = highPass(original, gauss);
           vec4 cubeRes = cubeMix(cubeMix(highPass, uSaturationColor), uColor);
           vec4 overlay = blendOverlay(original, cubeRes);
           vec4 result = mix(original, overlay, eyesMask.r);
           fragColor = result;
       }"""

/**
 * cubeMix reads a colour lookup texture by interpolating linearly along three axes over eight
 * taps. Each channel is scaled by 15 and split into floor, ceil and fraction. Red sets x as n/16 +
 * 1/32, green adds n/256 + 1/512 to y, and blue adds n/16 to y, so the lookup texture must follow
 * that addressing. Red 0.5 gives 7.5, so x is 0.46875 and 0.53125 with weight 0.5. A channel of
 * exactly 0 or 1 has equal floor and ceil, so its paired taps coincide. Red pairs are mixed first,
 * then green, then blue. Here the lookup replaces the original only inside the eyebrow mask.
 */
const val EYEBROWS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uEyebrowsMask;
       uniform sampler2D uColor;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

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
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 eyebrowsMask = texture(uEyebrowsMask, vTexCoordFlipY);
           vec4 cubeRes = cubeMix(original, uColor);
           vec4 result = mix(original, cubeRes, eyebrowsMask.r);
           fragColor = result;
       }"""

/**
 * blendDivide returns min(base / blend, 1) where blend is at most 1, and 1 otherwise, for all four
 * channels. With the blur as blend, a pixel of 0.4 under a 0.5 neighbourhood gives 0.8, while 0.6
 * gives 1.2, capped to 1. Only pixels darker than their surroundings therefore fall below 1. That
 * map passes through uMaskColor, and its red sets how far the pixel moves toward median30.
 * blendLighterColor keeps the moved value only where its weighted sum is at least the original's,
 * so this step never lowers that sum. uColor then recolours the result, and bagsMask.r limits it.
 */
const val BAGS_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uTexture;
       uniform sampler2D uBagsMask;
       uniform sampler2D uMedian30;
       uniform sampler2D uMaskColor;
       uniform sampler2D uColor;
       uniform vec2 uResolution;
       uniform float uBlurRadius;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 Radius = (size / resolution.xy);
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       float blendDivide(float base, float blend) {
           return mix(1.0, min(base / blend, 1.0), step(blend, 1.0));
       }

       vec4 blendDivide(vec4 base, vec4 blend) {
           return vec4(blendDivide(base.r, blend.r), blendDivide(base.g, blend.g), blendDivide(base.b, blend.b), blendDivide(base.a, blend.a));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 bagsMask = texture(uBagsMask, vTexCoordFlipY);
           vec4 median30 = texture(uMedian30, vTexCoordFlipY);
           vec4 gauss = gaussBlur(vTexCoordFlipY, original, uResolution, uBlurRadius, uTexture);
           vec4 smoothMask = blendDivide(original, gauss);
           smoothMask = cubeMix(smoothMask, uMaskColor);
           vec4 result = mix(original, median30, smoothMask.r);
           result = blendLighterColor(original, result);
           result = cubeMix(result, uColor);
           fragColor = mix(original, result, bagsMask.r);
       }"""

/**
 * Lightens in two passes, then recolours under three masks in turn. The blur is multiplied by
 * lipsMask.r before blendLighterColor, so outside the lips it is black and loses the comparison to
 * any non-black original, which keeps its value. Inside a full lips mask, the brighter of original
 * and blur is mixed in at 0.4: original 0.5 with blur 0.7 gives 0.6 * 0.5 + 0.4 * 0.7 = 0.58.
 * Next, uAverageColor, already blended in by averageMask.r, replaces the result wherever it is at
 * least as bright. Lookups through uColor, uDarkerColor and uLighterColor then apply under the
 * lips, darker and lighter masks, each reading the previous result.
 */
const val JUICINESS_FRAGMENT = """#version 300 es

       precision highp float;

       uniform sampler2D uTexture;
       uniform sampler2D uAverageSkinMask;
       uniform sampler2D uDarkerMask;
       uniform sampler2D uLighterMask;
       uniform sampler2D uColor;
       uniform sampler2D uDarkerColor;
       uniform sampler2D uLighterColor;
       uniform sampler2D uLipsMask;
       uniform vec4 uAverageColor;
       uniform vec2 uResolution;
       uniform float uBlurRadius;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size, sampler2D inputTexture) {
           vec2 Radius = (size / resolution.xy);
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 averageMask = texture(uAverageSkinMask, vTexCoordFlipY);
           vec4 darkerMask = texture(uDarkerMask, vTexCoordFlipY);
           vec4 lighterMask = texture(uLighterMask, vTexCoordFlipY);
           vec4 lipsMask = texture(uLipsMask, vTexCoordFlipY);
           vec4 gauss = gaussBlur(vTexCoordFlipY, original, uResolution, uBlurRadius, uTexture);
           vec4 averageMaskResult = mix(original, uAverageColor, averageMask.r);
           vec4 result = blendLighterColor(original, gauss * lipsMask.r, .4);
           result = blendLighterColor(result, averageMaskResult, 1.);
           result = mix(result, cubeMix(result, uColor), lipsMask.r);
           result = mix(result, cubeMix(result, uDarkerColor), darkerMask.r);
           result = mix(result, cubeMix(result, uLighterColor), lighterMask.r);
           fragColor = result;
       }"""

/**
 * Has the same shape as the eyebrow filter: one cubeMix lookup through uColor, limited by
 * teethMask.r. Mask 0 returns the original, mask 1 returns the lookup, and 0.5 returns their
 * average. MAIN_FRAGMENT also pulls this result back wherever the lips and juiciness masks cover,
 * so teeth-mask spill onto the lips does not reach the composite.
 */
const val WHITEN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uTeethMask;
       uniform sampler2D uColor;

       in vec2 vTexCoord;
       in vec2 vTexCoordFlipY;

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
           vec4 original = texture(uTexture, vTexCoordFlipY);
           vec4 teethMask = texture(uTeethMask, vTexCoordFlipY);
           vec4 cubeRes = cubeMix(original, uColor);
           vec4 result = mix(original, cubeRes, teethMask.r);
           fragColor = result;
       }"""
