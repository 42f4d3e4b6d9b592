/*
 * Holds GLSL ES 3.00 fragment shader sources as string constants and lazily pairs them with vertex
 * sources into one FixShadersSources tree. The tree has the general apply and result passes plus
 * groups for hairline, even teeth, shape and anti-age passes. Every fragment reads the
 * interpolated vTexCoord, writes fragColor, and takes its inputs from sampler2D and scalar
 * uniforms whose names the caller must bind exactly. Some fragments are reused: APPLY_FRAGMENT
 * backs three entries and MULTIPLY_FRAGMENT two, so editing one changes every pass that points at
 * it.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.rendering.model.shaders.AntiAgeSources
import com.telvivo.m2.rendering.model.shaders.EvenTeethSources
import com.telvivo.m2.rendering.model.shaders.FixShadersSources
import com.telvivo.m2.rendering.model.shaders.HairlineSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.model.shaders.ShapeSources
import kotlin.LazyThreadSafetyMode

/**
 * Built on first access and then cached. LazyThreadSafetyMode.NONE adds no locking, so first
 * access must not race across threads, or the tree may be built more than once. Only
 * ShadersSources pairs are built here; nothing is compiled.
 */
val fixShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // result and resultVertex share FIX_RESULT_FRAGMENT and differ only in the vertex shader's y flip.
    FixShadersSources(
        applyEffectSources = ShadersSources(COMMON_VERTEX, APPLY_FRAGMENT),

        setResultSources = ShadersSources(COMMON_VERTEX, FIX_RESULT_FRAGMENT),
        resultSources = ShadersSources(RESULT_VERTEX, FIX_RESULT_FRAGMENT),

        hairlineSources = HairlineSources(
            hatMaskSources = ShadersSources(COMMON_VERTEX, HAT_MASK_FRAGMENT),
            step1Sources = ShadersSources(
                COMMON_VERTEX,
                HAIRLINE_MASK_STEP1_FRAGMENT
            ),
            step2Sources = ShadersSources(
                COMMON_VERTEX,
                HAIRLINE_MASK_STEP2_FRAGMENT
            ),
            step3Sources = ShadersSources(
                COMMON_VERTEX,
                HAIRLINE_MASK_STEP3_FRAGMENT
            ),
            step4Sources = ShadersSources(
                COMMON_VERTEX,
                HAIRLINE_MASK_STEP4_FRAGMENT
            ),
            resultSources = ShadersSources(COMMON_VERTEX, HAIRLINE_RESULT_FRAGMENT)
        ),
        evenTeethSources = EvenTeethSources(
            maskSources = ShadersSources(COMMON_VERTEX, EVEN_TEETH_MASK_FRAGMENT),
            resultSources = ShadersSources(COMMON_VERTEX, EVEN_TEETH_RESULT_FRAGMENT)
        ),
        shapeSources = ShapeSources(
            invertSources = ShadersSources(COMMON_VERTEX, INVERT_FRAGMENT),
            dilationSources = ShadersSources(COMMON_VERTEX, DILATION_FRAGMENT),
            circleDrawSources = ShadersSources(COMMON_VERTEX, CIRCLE_CROP_FRAGMENT),
            multiplySources = ShadersSources(COMMON_VERTEX, MULTIPLY_FRAGMENT),
            simpleSources = ShadersSources(COMMON_VERTEX, COMMON_FRAGMENT),
            resultSources = ShadersSources(COMMON_VERTEX, APPLY_FRAGMENT)
        ),
        antiAgeSources = AntiAgeSources(
            minusSources = ShadersSources(COMMON_VERTEX, MINUS_FRAGMENT),
            multiplySources = ShadersSources(COMMON_VERTEX, MULTIPLY_FRAGMENT),
            addAtopSources = ShadersSources(COMMON_VERTEX, ATOP_RED_FRAGMENT),
            halfOfMaxSources = ShadersSources(COMMON_VERTEX, HALF_OF_COLOR_FRAGMENT),
            resultSources = ShadersSources(COMMON_VERTEX, APPLY_FRAGMENT)
        )
    )
}

/**
 * Composites the AI result over the original, weighted by the mask's red channel: mix(original,
 * aiResult, mask.r). For example, mask.r 0 keeps the original, 1 takes the AI result, and 0.25
 * gives 75% original plus 25% AI result. The mix applies to all four channels, so alpha blends
 * too. The same source is used for applyEffectSources, shapeSources.resultSources and
 * antiAgeSources.resultSources.
 */
const val APPLY_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMaskTexture;
       uniform sampler2D uAiResultTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           vec4 result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
           return result * opacity + base * (1.0 - opacity);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 mask = texture(uMaskTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);

           fragColor = mix(original, aiResult, mask.r);
       }"""

/**
 * Copies uOriginalTexture unchanged, channel for channel. It serves as the shape group's simple
 * pass, so the output matches the input for a plain render into another target.
 */
const val COMMON_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
       }"""


/**
 * Reads only the red channels of both inputs. It outputs the larger of the two, but only where the
 * first input's red is at least 0.05; below that it outputs 0. The result goes to all four
 * components, alpha included. For example, first 0.3 and second 0.8 give 0.8, while first 0.02 and
 * second 0.9 give 0.
 */
const val ATOP_RED_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uFirstTexture;
       uniform sampler2D uSecondTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           float color = texture(uFirstTexture, vTexCoord).r;
           float second = texture(uSecondTexture, vTexCoord).r;
           fragColor = vec4(max(color,second)*step(.05,color));
       }"""

/**
 * Clears the original wherever the mask's red channel is at least 0.1 and keeps it elsewhere,
 * alpha included. For example, mask red 0.05 gives a factor of 1 and keeps the pixel, while 0.1 or
 * more gives 0 and the output is fully transparent black.
 */
const val MINUS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 color = texture(uOriginalTexture, vTexCoord);
           float mask = 1.-step(.1,texture(uMaskTexture, vTexCoord).r);
           fragColor = color*mask;
       }"""

/**
 * Thresholds the red channel at 0.1 and halves the result. It writes 0.5 to all four components
 * where red is at least 0.1, and 0 otherwise. So the output is a binary mask at half intensity,
 * never a gradient.
 */
const val HALF_OF_COLOR_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           float color = texture(uOriginalTexture, vTexCoord).r;
           fragColor = vec4(step(.1,color)/2.);
       }"""

/**
 * Subtracts every component from 1, alpha included. An opaque white pixel (1,1,1,1) therefore
 * becomes (0,0,0,0), and opaque black becomes (1,1,1,1).
 */
const val INVERT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
           fragColor = vec4(1.)-fragColor;
       }"""

/**
 * Grows bright areas of the red channel. Each output is the largest red value within a disc of
 * `radius` pixels around the fragment. `resolution` must be the texture size in pixels, because
 * 1/resolution turns each whole-pixel step into a texture-coordinate offset. The loops walk the
 * square from -radius to radius and skip points outside the disc, so radius 3 visits 49 offsets
 * and samples 29 of them. Cost grows with the square of the radius. Any maximum above 0.5 snaps to
 * 1, while lower values stay gray. The output is grayscale with alpha 1.
 */
const val DILATION_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       
       uniform vec2 resolution;
       
       uniform float radius;

       in vec2 vTexCoord;

       out vec4 fragColor;
       
       vec4 dilation(vec2 uv) {
           vec2 texelSize = 1.0 / resolution;
           float maxColor = texture(uOriginalTexture, uv).r;
           
           for(float x = -radius; x <= radius; x++) {
               for(float y = -radius; y <= radius; y++) {
                   if(length(vec2(x, y)) > radius) continue;
                   
                   vec2 offset = vec2(x, y) * texelSize;
                   vec2 sampleUV = uv + offset;
                   float sampleColor = texture(uOriginalTexture, sampleUV).r;
                   
                   maxColor = max(maxColor,sampleColor);
               }
           }
           if(maxColor>.5) maxColor = 1.;
           
           return vec4(vec3(maxColor),1.);
       }

       void main() {
           fragColor = dilation(vTexCoord);
       }"""

/**
 * Multiplies the two textures component by component, alpha included. For example, a pixel of 0.8
 * under mask 0.5 gives 0.4, and a mask of 0 clears the pixel entirely.
 */
const val MULTIPLY_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord)*texture(uMaskTexture, vTexCoord);
       }"""

/**
 * Keeps the original only inside a circle around bellyPoint, and only where its red is at least
 * 0.25; every other pixel gets black RGB with its alpha untouched. The distance is measured in
 * texture coordinates, so radius is in the same 0–1 units. For example, with bellyPoint (0.5, 0.5)
 * and radius 0.2, a fragment at (0.5, 0.75) lies 0.25 away and goes black. Because the units are
 * normalized, the circle becomes an ellipse in pixels on a non-square texture.
 */
const val CIRCLE_CROP_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;
       
       uniform vec2 bellyPoint;
       uniform float radius;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
           if(distance(vTexCoord.xy,bellyPoint.xy) > radius || fragColor.r < .25)
               fragColor.rgb = vec3(0.);
       }"""

/**
 * Copies uOriginalTexture unchanged. The file keeps it private; setResultSources and resultSources
 * both use it, and differ only in their vertex source.
 */
private const val FIX_RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
       }"""

/**
 * Multiplies the person mask by the initial hat mask, component by component. With opacity 1.0 the
 * blend formula reduces to base*blend + base*0, a plain product. The output is therefore nonzero
 * only where both masks are nonzero.
 */
const val HAT_MASK_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uPersonMaskTexture;
       uniform sampler2D uHatInitMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendMultiply(vec4 base, vec4 blend) {
           return base * blend;
       }
       
       vec4 blendMultiply(vec4 base, vec4 blend, float opacity) {
           return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 personMask = texture(uPersonMaskTexture, vTexCoord);
           vec4 hatInitMask = texture(uHatInitMaskTexture, vTexCoord);
           
           fragColor = blendMultiply(personMask, hatInitMask, 1.0);
       }"""


/**
 * Spreads the hair mask's red value into all four components, since mix(vec4(0), vec4(1), r)
 * equals vec4(r). It then multiplies that by the hat mask texture, component by component. For
 * example, hair red 0.6 under a hat mask of 0.5 gives 0.3.
 */
const val HAIRLINE_MASK_STEP1_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uHairMaskTexture;
       uniform sampler2D uHatMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendMultiply(vec4 base, vec4 blend) {
           return base * blend;
       }
       
       vec4 blendMultiply(vec4 base, vec4 blend, float opacity) {
           return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 hairMask = texture(uHairMaskTexture, vTexCoord);
           vec4 hatInitMask = texture(uHatMaskTexture, vTexCoord);
           
           hairMask = mix(vec4(0.0), vec4(1.0), hairMask.r);

           fragColor = blendMultiply(hairMask, hatInitMask, 1.0);
       }"""


/**
 * Keeps the blurred mask only where the unblurred mask is absent: blurred * (1 - step1), taken per
 * component, alpha included. For example, step1 1 with blur 0.9 gives 0, while step1 0 with blur
 * 0.4 gives 0.4. The result is the part of the blur that spreads outside the original mask.
 */
const val HAIRLINE_MASK_STEP2_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uStep1MaskTexture;
       uniform sampler2D uStep1BlurredMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendMultiply(vec4 base, vec4 blend) {
           return base * blend;
       }
       
       vec4 blendMultiply(vec4 base, vec4 blend, float opacity) {
           return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));
       }        

       void main() {
           vec4 step1Mask = texture(uStep1MaskTexture, vTexCoord);
           vec4 step1BlurredMask = texture(uStep1BlurredMaskTexture, vTexCoord);

           fragColor = blendMultiply(step1BlurredMask, 1.0 - step1Mask, 1.0);
       }"""


/**
 * Multiplies the step-2 mask by the blend mask, then remaps the product through the
 * uBaldSpotsColorTexture lookup table using cubeMix. cubeMix treats the table as a 16-level color
 * cube laid out as a 16 by 256 grid of cells. Red selects one of 16 columns, blue selects one of
 * 16 vertical bands of height 1/16, and green selects a row inside that band at 1/256 per step.
 * The +1/32 and +1/512 offsets aim at cell centers. It reads the eight cells around the color and
 * blends them by the fractional parts, first along red, then green, then blue. For example, red
 * 0.5 scales to 7.5 and blends columns 7 and 8 equally, at x 0.46875 and 0.53125. When a scaled
 * channel is a whole number, such as 0 or 1, the low and high cells coincide. The same cubeMix
 * text is repeated in three shaders, so any change must be copied to each.
 */
const val HAIRLINE_MASK_STEP3_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uStep2MaskTexture;
       uniform sampler2D uBlendMaskTexture;
       uniform sampler2D uBaldSpotsColorTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendMultiply(vec4 base, vec4 blend) {
           return base * blend;
       }
       
       vec4 blendMultiply(vec4 base, vec4 blend, float opacity) {
           return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));
       }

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
           vec4 step2Mask = texture(uStep2MaskTexture, vTexCoord);
           vec4 blendMask = texture(uBlendMaskTexture, vTexCoord);

           vec4 result = blendMultiply(step2Mask, blendMask, 1.0);
           result = cubeMix(result, uBaldSpotsColorTexture);

           fragColor = result;
       }"""


/**
 * Remaps the pre-result mask through the uThresholdColorTexture lookup table, using the same
 * cubeMix as step 3. It then forces each RGB channel to 0 or 1: 1 wherever the looked-up value is
 * at least 0.01. For example, 0.005 becomes 0 and 0.2 becomes 1. Alpha is left as the table
 * returned it.
 */
const val HAIRLINE_MASK_STEP4_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uPreResultMaskTexture;
       uniform sampler2D uThresholdColorTexture;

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
           vec4 preResultMask = texture(uPreResultMaskTexture, vTexCoord);

           vec4 result = cubeMix(preResultMask, uThresholdColorTexture);
           result.rgb = step(0.01, result.rgb);

           fragColor = result;
       }"""


/**
 * Blends the original toward the AI result by the mask's red channel, with the same main body as
 * APPLY_FRAGMENT. For example, mask.r 0.5 gives an even average of the two. The sampler names
 * match APPLY_FRAGMENT's, so the same bindings work for both.
 */
const val HAIRLINE_RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           vec4 result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
           return result * opacity + base * (1.0 - opacity);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 mask = texture(uMaskTexture, vTexCoord);

           fragColor = mix(original, aiResult, mask.r);
       }"""


/**
 * Copies uOriginalTexture unchanged. The output equals the input, so any shaping of the teeth mask
 * happens outside this shader.
 */
const val EVEN_TEETH_MASK_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uOriginalTexture, vTexCoord);
       }"""


/**
 * Whitens the AI result and composites it over the original. First the AI result is remapped
 * through the uWhitenColorTexture lookup table with cubeMix. That remap is then kept at 60%
 * strength, with 40% of the unmapped AI result mixed back in. Finally the mask's red channel
 * chooses between the original and the whitened color. For example, AI red 0.5 remapped to 0.8
 * becomes 0.5*0.4 + 0.8*0.6 = 0.68. With mask 0.5 over an original of 0.4, the output is 0.54.
 */
const val EVEN_TEETH_RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMaskTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uWhitenColorTexture;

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
           vec4 mask = texture(uMaskTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);

           vec4 whiten = cubeMix(aiResult, uWhitenColorTexture);
           whiten = mix(aiResult, whiten, 0.6);

           fragColor = mix(original, whiten, mask.r);
       }"""
