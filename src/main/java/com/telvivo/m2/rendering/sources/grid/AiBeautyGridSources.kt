/*
 * Holds the GLSL ES 3.00 vertex and fragment shader sources for the grid beauty effects and
 * bundles them into one AiBeautyShadersSources value on first read. Each effect's prepare
 * fragments build an edited image from the original, median-filtered copies, masks and colour
 * lookup textures, and its result fragment merges an AI result texture back with those inputs. The
 * apply and result programs then blend effect and original by a strength uniform and by face,
 * eyes/teeth and hair masks. Helpers such as cubeMix, gaussBlur and the blend functions are copied
 * into each string, because each program compiles alone, so editing one copy changes no other
 * program.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.AiBeauty2PrepareStepsEffectSources
import com.telvivo.m2.rendering.model.shaders.AiBeautyEffectSources
import com.telvivo.m2.rendering.model.shaders.AiBeautyFullServerEffectSources
import com.telvivo.m2.rendering.model.shaders.AiBeautyShadersSources
import com.telvivo.m2.rendering.model.shaders.AiBeautyYouthEffectSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Vertex and fragment shader sources for the AI beauty grid effects.
 */
internal val aiBeautyGridSources by lazy(NONE) {
    // Runs once, on the first read of aiBeautyGridSources; with LazyThreadSafetyMode.NONE there is
    // no lock, so first reads racing on several threads may each run this block. Every effect uses
    // EFFECT_VERTEX for all its stages and differs only in fragments: Bare, Flawless and Natural
    // take a prepare and a result fragment; Hollywood, Fresh, Smokey and Polished take two prepare
    // steps and a result; Youth takes an image prepare, a mask prepare and a result; FullServer
    // takes two prepare steps, a conceal step and a result. These constructor calls are
    // positional, so argument order must follow each parameter list.
    AiBeautyShadersSources(
        applySources = ShadersSources(APPLY_VERTEX, APPLY_FRAGMENT),
        resultSources = ShadersSources(RESULT_VERTEX, RESULT_FRAGMENT),
        bareEffectSources = AiBeautyEffectSources(ShadersSources(EFFECT_VERTEX, BARE_PREPARE_FRAGMENT), ShadersSources(EFFECT_VERTEX, BARE_RESULT_FRAGMENT)),
        flawlessEffectSources = AiBeautyEffectSources(ShadersSources(EFFECT_VERTEX, FLAWLESS_PREPARE_FRAGMENT), ShadersSources(EFFECT_VERTEX, FLAWLESS_RESULT_FRAGMENT)),
        hollywoodEffectSources = AiBeauty2PrepareStepsEffectSources(ShadersSources(EFFECT_VERTEX, HOLLYWOOD_PREPARE_STEP1_FRAGMENT), ShadersSources(EFFECT_VERTEX, HOLLYWOOD_PREPARE_STEP2_FRAGMENT), ShadersSources(EFFECT_VERTEX, HOLLYWOOD_RESULT_FRAGMENT)),
        freshEffectSources = AiBeauty2PrepareStepsEffectSources(ShadersSources(EFFECT_VERTEX, FRESH_PREPARE_STEP1_FRAGMENT), ShadersSources(EFFECT_VERTEX, FRESH_PREPARE_STEP2_FRAGMENT), ShadersSources(EFFECT_VERTEX, FRESH_RESULT_FRAGMENT)),
        smokeyEffectSources = AiBeauty2PrepareStepsEffectSources(ShadersSources(EFFECT_VERTEX, SMOKEY_PREPARE_STEP1_FRAGMENT), ShadersSources(EFFECT_VERTEX, SMOKEY_PREPARE_STEP2_FRAGMENT), ShadersSources(EFFECT_VERTEX, SMOKEY_RESULT_FRAGMENT)),
        polishedEffectSources = AiBeauty2PrepareStepsEffectSources(ShadersSources(EFFECT_VERTEX, POLISHED_PREPARE_STEP1_FRAGMENT), ShadersSources(EFFECT_VERTEX, POLISHED_PREPARE_STEP2_FRAGMENT), ShadersSources(EFFECT_VERTEX, POLISHED_RESULT_FRAGMENT)),
        naturalEffectSources = AiBeautyEffectSources(ShadersSources(EFFECT_VERTEX, NATURAL_PREPARE_FRAGMENT), ShadersSources(EFFECT_VERTEX, NATURAL_RESULT_FRAGMENT)),
        youthEffectSources = AiBeautyYouthEffectSources(ShadersSources(EFFECT_VERTEX, YOUTH_PREPARE_IMAGE_FRAGMENT), ShadersSources(EFFECT_VERTEX, YOUTH_PREPARE_MASK_FRAGMENT), ShadersSources(EFFECT_VERTEX, YOUTH_RESULT_FRAGMENT)),
        fullServerEffectSources = AiBeautyFullServerEffectSources(ShadersSources(EFFECT_VERTEX, FULL_SERVER_PREPARE_STEP1_FRAGMENT), ShadersSources(EFFECT_VERTEX, FULL_SERVER_PREPARE_STEP2_FRAGMENT), ShadersSources(EFFECT_VERTEX, FULL_SERVER_PREPARE_CONCEAL_FRAGMENT), ShadersSources(EFFECT_VERTEX, FULL_SERVER_RESULT_FRAGMENT))
    )
}

/**
 * Scales the quad position per axis by uScaleRatio and flips the texture coordinate vertically, so
 * y becomes 1 - y, unlike APPLY_VERTEX and EFFECT_VERTEX, which pass it through. Example:
 * aTexCoord (0.2, 0.1) becomes vTexCoord (0.2, 0.9), and with uScaleRatio (1.0, 0.5) a corner at
 * (1, 1) lands at (1, 0.5) in clip space. A texture bound to the program built from this vertex
 * stage is therefore read with its rows in the opposite order to the same texture bound to the
 * apply or effect programs. Depth is fixed at 0 and w at 1.
 */
const val RESULT_VERTEX =
    """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

/**
 * Samples five textures at the same flipped coordinate and applies three masks in a fixed order,
 * each reading only its red channel: the face mask brings the effect in over the original, then
 * the eyes/teeth mask and finally the hair mask pull the original back. Because later mixes win,
 * hair overrides the other two. Example: face 1.0, eyes/teeth 0.0, hair 0.5 gives 0.5 effect + 0.5
 * original; face 0.0 yields the original whatever the other masks hold. Alpha is mixed like
 * colour, so an effect texel with lower alpha lowers output alpha inside the face.
 */
const val RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uEffectTexture;
       uniform sampler2D uFaceMaskTexture;
       uniform sampler2D uHairMaskTexture;
       uniform sampler2D uEyesTeethMaskTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);
           vec4 faceMask = texture(uFaceMaskTexture, vTexCoord);
           vec4 hairMask = texture(uHairMaskTexture, vTexCoord);
           vec4 eyesTeethMask = texture(uEyesTeethMaskTexture, vTexCoord);
           effect = mix(original, effect, faceMask.r);
           effect = mix(effect, original, eyesTeethMask.r);
           fragColor = mix(effect, original, hairMask.r);
       }"""

/**
 * Scales the incoming quad position per axis by uScaleRatio and passes aTexCoord through
 * unchanged, so textures are sampled in stored row order, the opposite of RESULT_VERTEX. Example:
 * with uScaleRatio (0.5, 1.0), a quad spanning -1 to 1 covers only the middle half of the target
 * horizontally while still sampling the whole texture, because the texture coordinate is not
 * scaled with it. Depth is fixed at 0 and w at 1, so the perspective divide leaves the scaled
 * position as it is.
 */
const val APPLY_VERTEX =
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
 * Cross-fades the original and the effect texture by uMight, which mix uses as a plain linear
 * weight on all four channels, alpha included. uMight 0 returns the original, 1 returns the
 * effect, and 0.25 gives 0.75 original + 0.25 effect; for example, a red channel of 0.4 in the
 * original and 0.8 in the effect becomes 0.5. Nothing here clamps uMight, so values outside 0..1
 * extrapolate beyond the two inputs instead of stopping at either of them.
 */
const val APPLY_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uEffectTexture;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);

           fragColor = mix(original, effect, uMight);
       }"""

/**
 * Has the same body as APPLY_VERTEX, yet it is the vertex stage of every effect stage in the
 * bundle, so all prepare and result fragments read textures in stored row order and are scaled by
 * uScaleRatio. Editing this constant changes all of those programs at once and leaves the apply
 * program as it is, while editing APPLY_VERTEX never reaches an effect stage. The clarity helper
 * in several result fragments ignores vTexCoord and derives its coordinate from gl_FragCoord, so
 * uScaleRatio does not shift where that helper samples.
 */
const val EFFECT_VERTEX =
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
 * Builds a smoothed skin image in four steps, each mask contributing only its red channel. First
 * beforeMask1 fades from the original towards the medianR115 copy; then blendLighterColor at 0.18
 * opacity and a plain 0.2 mix pull in medianR30; finally beforeMask2 decides how much of this
 * stack replaces the original, so where beforeMask2 is 0 the first three steps leave no trace.
 * blendLighterColor keeps whichever colour has the higher grayscaleFactor-weighted brightness,
 * taking the blend on ties. Example: base brightness 0.4, medianR30 brightness 0.6, opacity 0.18
 * gives 0.82 base + 0.18 medianR30; were medianR30 darker, the base would pass unchanged.
 */
const val BARE_PREPARE_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           fragColor = result;
       }"""

/**
 * Merges the AI result back with the original. mixupMask.r fades from original to aiResult. The
 * red channel of cubeMix(original, uMixupColorTexture) then scales how much of that change
 * survives, so this weight follows the original's colour, not position. clarity sharpens aiResult:
 * it averages four diagonal neighbours 1.5 pixels away and pushes the centre away from that
 * average by a factor of 2, with alpha forced to 1. afterMask.r sets how much of this replaces the
 * running result. clarity's coordinate is gl_FragCoord divided by uResolution, so uResolution must
 * be the target size in pixels to span 0..1.
 */
const val BARE_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uMixupMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform vec2 uResolution;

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

       vec4 clarity(sampler2D origin, vec2 resolution) {
           vec2 uv = gl_FragCoord.xy / resolution.xy;
           uv.x = mod(uv.x , 1.0);
           vec2 step = 1.0 / resolution.xy;

           vec3 texA = texture(origin, uv + vec2(-step.x, -step.y) * 1.5).rgb;
           vec3 texB = texture(origin, uv + vec2( step.x, -step.y) * 1.5).rgb;
           vec3 texC = texture(origin, uv + vec2(-step.x,  step.y) * 1.5).rgb;
           vec3 texD = texture(origin, uv + vec2( step.x,  step.y) * 1.5).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center = texture(origin, uv).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col, 1.0);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 mixupMask = texture(uMixupMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 result = mix(original, aiResult, mixupMask.r);
           result = mix(original, result, shadowsMask.r);
           vec4 clarity = clarity(uAiResultTexture, uResolution);
           result = mix(result, clarity, afterMask.r);
           fragColor = result;
       }"""

/**
 * Runs the same four smoothing steps as BARE_PREPARE_FRAGMENT, then screens the lips texture over
 * the whole image at full opacity, and finally recolours through the light lookup where
 * lightMask.r is set. Screen is 1 - (1 - base)(1 - blend) per colour channel, so black lips texels
 * leave a pixel unchanged; base 0.5 with blend 0.5 gives 0.75, and alpha becomes 1. cubeMix reads
 * the lookup as 16 blocks stacked vertically, chosen by blue, each holding 16 green rows by 16 red
 * columns. Red 0.5 gives level 7.5, so it reads columns 7 and 8 at x 0.46875 and 0.53125.
 */
const val FLAWLESS_PREPARE_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uLipsTexture;
       uniform sampler2D uLightMaskTexture;
       uniform sampler2D uLightColorTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       float blendScreen(float base, float blend) {
           return 1.0 - ((1.0 - base) * (1.0 - blend));
       }

       vec4 blendScreen(vec4 base, vec4 blend) {
           return vec4(blendScreen(base.r, blend.r), blendScreen(base.g, blend.g), blendScreen(base.b, blend.b), 1.0);
       }

       vec4 blendScreen(vec4 base, vec4 blend, float opacity) {
           return (blendScreen(base, blend) * opacity + base * (1.0 - opacity));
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 lips = texture(uLipsTexture, vTexCoord);
           vec4 lightMask = texture(uLightMaskTexture, vTexCoord);
           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           result = blendScreen(result, lips, 1.0);
           result = mix(result, cubeMix(result, uLightColorTexture), lightMask.r);
           fragColor = result;
       }"""

/**
 * Has the same body as BARE_RESULT_FRAGMENT, so both styles merge their AI result identically, and
 * a change meant for both has to be made twice. In cubeMix, the eight samples are the corners of
 * the lookup cell around the colour, and fract(channel × 15) weights floor against ceil, mixing
 * along red, then green, then blue. Example: red 0.5, green 0.2, blue 1.0 gives weights 0.5, about
 * 0 and 0, so the answer is the mean of two red neighbours at green level 3 in the last blue
 * block. In clarity, centre 0.5 with neighbours averaging 0.4 becomes 0.5 + 2 × 0.1 = 0.7.
 */
const val FLAWLESS_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uMixupMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform vec2 uResolution;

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

       vec4 clarity(sampler2D origin, vec2 resolution) {
           vec2 uv = gl_FragCoord.xy / resolution.xy;
           uv.x = mod(uv.x , 1.0);
           vec2 step = 1.0 / resolution.xy;

           vec3 texA = texture(origin, uv + vec2(-step.x, -step.y) * 1.5).rgb;
           vec3 texB = texture(origin, uv + vec2( step.x, -step.y) * 1.5).rgb;
           vec3 texC = texture(origin, uv + vec2(-step.x,  step.y) * 1.5).rgb;
           vec3 texD = texture(origin, uv + vec2( step.x,  step.y) * 1.5).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center  = texture(origin, uv).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col, 1.0);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 mixupMask = texture(uMixupMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 result = mix(original, aiResult, mixupMask.r);
           result = mix(original, result, shadowsMask.r);
           vec4 clarity = clarity(uAiResultTexture, uResolution);
           result = mix(result, clarity, afterMask.r);
           fragColor = result;
       }"""

/**
 * Extends the shared smoothing chain with layers applied in order, each to the running result. The
 * blush lookup is gated by blushMask.r. lips1 goes on by lighter colour at full opacity, so it
 * replaces a pixel only where it is brighter, and lips2 is laid over by its own alpha.
 * uAverageColor is scaled by averageSkinLipsMask.r, which turns it black where the mask is 0, and
 * a black blend never wins lighter colour against a non-black base, so that half-strength step
 * acts only inside the mask. The lips lookup runs last, on the already lightened colours.
 */
const val HOLLYWOOD_PREPARE_STEP1_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uBlushMaskTexture;
       uniform sampler2D uBlushColorTexture;
       uniform sampler2D uLips1Texture;
       uniform sampler2D uLips2Texture;
       uniform sampler2D uAverageSkinLipsMaskTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uLipsColorTexture;
       uniform vec4 uAverageColor;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
       
       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }
       
       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 blushMask = texture(uBlushMaskTexture, vTexCoord);
           vec4 lips1 = texture(uLips1Texture, vTexCoord);
           vec4 lips2 = texture(uLips2Texture, vTexCoord);
           vec4 averageSkinLipsMask = texture(uAverageSkinLipsMaskTexture, vTexCoord);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoord);
       
           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           result = mix(result, cubeMix(result, uBlushColorTexture), blushMask.r);
           result = blendLighterColor(result, lips1, 1.0);
           result = mix(result, lips2, lips2.a);
           vec4 averageLipsResult = mix(vec4(0.), uAverageColor, averageSkinLipsMask.r);
           result = blendLighterColor(result, averageLipsResult, 0.5);
           result = mix(result, cubeMix(result, uLipsColorTexture), lipsMask.r);

           fragColor = result;
       }"""

/**
 * Applies a second chain of lookup recolours to whatever is bound as uOriginalTexture: lips
 * contour darker, lips contour lighter, eyebrows and eyeliner, each cubeMix fed the running result
 * and weighted by its mask's red channel, then the lashes texture by its alpha, then the light
 * lookup. Because each lookup reads the previous output, reordering these steps changes colours
 * wherever masks overlap; a pixel at 1.0 in both contour masks is darkened first, and the lighter
 * lookup then sees the darkened colour. The light lookup comes after the lashes, so it recolours
 * them too wherever lightMask.r is above 0.
 */
const val HOLLYWOOD_PREPARE_STEP2_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uLipsContourDarkerMaskTexture;
       uniform sampler2D uLipsContourDarkerColorTexture;
       uniform sampler2D uLipsContourLighterMaskTexture;
       uniform sampler2D uLipsContourLighterColorTexture;
       uniform sampler2D uEyebrowsMaskTexture;
       uniform sampler2D uEyebrowsColorTexture;
       uniform sampler2D uEyelinerMaskTexture;
       uniform sampler2D uEyelinerColorTexture;
       uniform sampler2D uLashesTexture;
       uniform sampler2D uLightMaskTexture;
       uniform sampler2D uLightColorTexture;
       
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
           vec4 lipsContourDarkerMask = texture(uLipsContourDarkerMaskTexture, vTexCoord);
           vec4 lipsContourLighterMask = texture(uLipsContourLighterMaskTexture, vTexCoord);
           vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoord);
           vec4 eyelinerMask = texture(uEyelinerMaskTexture, vTexCoord);
           vec4 lashes = texture(uLashesTexture, vTexCoord);
           vec4 lightMask = texture(uLightMaskTexture, vTexCoord);
       
           vec4 result = mix(original, cubeMix(original, uLipsContourDarkerColorTexture), lipsContourDarkerMask.r);
           result = mix(result, cubeMix(result, uLipsContourLighterColorTexture), lipsContourLighterMask.r);
           result = mix(result, cubeMix(result, uEyebrowsColorTexture), eyebrowsMask.r);
           result = mix(result, cubeMix(result, uEyelinerColorTexture), eyelinerMask.r);
           result = mix(result, lashes, lashes.a);
           result = mix(result, cubeMix(result, uLightColorTexture), lightMask.r);
       
           fragColor = result;
       }"""

/**
 * gaussBlur samples along 5 directions 72 degrees apart (PiBlur is one full turn in radians) at
 * rings stepping by 0.2 out to uBlurRadius pixels, adds those samples to the centre texel passed
 * in and divides by 26, which is Quality × Directions + 1. highPass returns base - blur + 0.5, so
 * flat areas become 0.5 grey; base 0.6 over blur 0.5 gives 0.6. That detail passes two lookups and
 * is overlaid on the original: 2ab below 0.5, otherwise 1 - 2(1 - a)(1 - b), so 0.3 with 0.5 stays
 * 0.3. eyebrightMask.r gates it, then the shadows weight pulls aiResult in under sharpenMask.r.
 */
const val HOLLYWOOD_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform sampler2D uHighPassColorTexture;
       uniform sampler2D uEyebrightMaskTexture;
       uniform sampler2D uEyebrightColorTexture;
       uniform sampler2D uSharpenMaskTexture;
       uniform vec2 uResolution;
       uniform float uBlurRadius;

       in vec2 vTexCoord;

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

       vec4 highPass(vec4 base, vec4 blur) {
           vec3 highPass = base.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, base.a);
       }

       float blendOverlay(float base, float blend) {
           return base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend));
       }

       vec4 blendOverlay(vec4 base, vec4 blend) {
           return vec4(blendOverlay(base.r, blend.r), blendOverlay(base.g, blend.g), blendOverlay(base.b, blend.b), 1.);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 eyebrightMask = texture(uEyebrightMaskTexture, vTexCoord);
           vec4 sharpenMask = texture(uSharpenMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 blur = gaussBlur(vTexCoord, original, uResolution, uBlurRadius, uOriginalTexture);
           vec4 highPass = highPass(original, blur);
           vec4 eyebright = cubeMix(highPass, uHighPassColorTexture);
           eyebright = cubeMix(eyebright, uEyebrightColorTexture);
           eyebright = blendOverlay(original, eyebright);
           vec4 result = mix(original, eyebright, eyebrightMask.r);
           vec4 sharpen = mix(result, aiResult, shadowsMask.r);
           result = mix(result, sharpen, sharpenMask.r);

           fragColor = result;
       }"""

/**
 * After the shared smoothing steps, evens the tone with blendHue, which composites by alpha:
 * output alpha is a_base + a_blend(1 - a_base), and each colour is (base × a_base + blend ×
 * a_blend × (1 - a_base)) divided by that alpha. Example: base alpha 0.5 over an opaque blend
 * gives alpha 1 and an even average of both colours. The chain applies the evenToneColor texel
 * three times and uAverageColor once, repeats those four on its own output, averages both chains,
 * halves that against result, then gates by evenToneMask.r. Lips take their lookup colour, with
 * the lips texture over it by alpha, gated by lipsMask.r.
 */
const val FRESH_PREPARE_STEP1_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uEvenToneMaskTexture;
       uniform sampler2D uEvenToneColorTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uLipsColorTexture;
       uniform sampler2D uLipsTexture;
       uniform vec4 uAverageColor;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       vec4 blendHue(vec4 base, vec4 blend) {
           float aR = base.a + blend.a * (1. - base.a);
           float rR = ((base.r * base.a) + (blend.r * blend.a) * (1. - base.a)) / aR;
           float gR = ((base.g * base.a) + (blend.g * blend.a) * (1. - base.a)) / aR;
           float bR = ((base.b * base.a) + (blend.b * blend.a) * (1. - base.a)) / aR;
           return vec4(rR, gR, bR, aR);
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 evenToneMask = texture(uEvenToneMaskTexture, vTexCoord);
           vec4 evenToneColor = texture(uEvenToneColorTexture, vTexCoord);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoord);
           vec4 lipsTexture = texture(uLipsTexture, vTexCoord);
           
           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           vec4 evenTone = blendHue(result, evenToneColor);
           evenTone = blendHue(evenTone, evenToneColor);
           evenTone = blendHue(evenTone, evenToneColor);
           evenTone = blendHue(evenTone, uAverageColor);
           vec4 evenTone2 = blendHue(evenTone, evenToneColor);
           evenTone2 = blendHue(evenTone2, evenToneColor);
           evenTone2 = blendHue(evenTone2, evenToneColor);
           evenTone2 = blendHue(evenTone2, uAverageColor);
           evenTone = mix(evenTone, evenTone2, 0.5);
           evenTone = mix(result, evenTone, 0.5);
           result = mix(result, evenTone, evenToneMask.r);
           vec4 lips = cubeMix(result, uLipsColorTexture);
           lips = mix(lips, lipsTexture, lipsTexture.a);
           result = mix(result, lips, lipsMask.r);

           fragColor = result;
       }"""

/**
 * Recolours the image bound as uOriginalTexture through six lookup textures in a fixed order: lips
 * contour darker, lips contour lighter, blush, highlighter, eyebrows and lashes. Each cubeMix
 * reads the output of the step before, and each step is weighted by its own mask's red channel, so
 * a mask value of 0 leaves that step out and 1 replaces the colour with the lookup result. Unlike
 * the Hollywood and Smokey second steps, lashes here come from a lookup gated by a mask rather
 * than from a texture laid over by alpha, and no light step follows.
 */
const val FRESH_PREPARE_STEP2_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uLipsContourDarkerMaskTexture;
       uniform sampler2D uLipsContourDarkerColorTexture;
       uniform sampler2D uLipsContourLighterMaskTexture;
       uniform sampler2D uLipsContourLighterColorTexture;
       uniform sampler2D uBlushMaskTexture;
       uniform sampler2D uBlushColorTexture;
       uniform sampler2D uHighlighterMaskTexture;
       uniform sampler2D uHighlighterColorTexture;
       uniform sampler2D uEyebrowsMaskTexture;
       uniform sampler2D uEyebrowsColorTexture;
       uniform sampler2D uLashesMaskTexture;
       uniform sampler2D uLashesColorTexture;
       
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
           vec4 lipsContourDarkerMask = texture(uLipsContourDarkerMaskTexture, vTexCoord);
           vec4 lipsContourLighterMask = texture(uLipsContourLighterMaskTexture, vTexCoord);
           vec4 blushMask = texture(uBlushMaskTexture, vTexCoord);
           vec4 highlighterMask = texture(uHighlighterMaskTexture, vTexCoord);
           vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoord);
           vec4 lashesMask = texture(uLashesMaskTexture, vTexCoord);

           vec4 result = mix(original, cubeMix(original, uLipsContourDarkerColorTexture), lipsContourDarkerMask.r);
           result = mix(result, cubeMix(result, uLipsContourLighterColorTexture), lipsContourLighterMask.r);
           result = mix(result, cubeMix(result, uBlushColorTexture), blushMask.r);
           result = mix(result, cubeMix(result, uHighlighterColorTexture), highlighterMask.r);
           result = mix(result, cubeMix(result, uEyebrowsColorTexture), eyebrowsMask.r);
           result = mix(result, cubeMix(result, uLashesColorTexture), lashesMask.r);

           fragColor = result;
       }"""

/**
 * Repeats the BARE_RESULT_FRAGMENT merge, with its mixup mask, colour-derived shadows weight and
 * clarity sharpening under afterMask, then multiplies in the after texture by its alpha.
 * afterTextureResult moves result towards the after texel by that alpha, and blendMultiply fades
 * from result to result × afterTextureResult by the same alpha, so the alpha counts twice.
 * Example: result 0.8 and an after texel of 0.5 with alpha 1 give 0.4; with alpha 0.5,
 * afterTextureResult is 0.65, the product 0.52, and the output 0.66. Alpha 0 leaves the result
 * untouched, and the multiply also reaches the alpha channel.
 */
const val FRESH_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uMixupMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uAfterTexture;
       uniform vec2 uResolution;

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

       vec4 clarity(sampler2D origin, vec2 resolution) {
           vec2 uv = gl_FragCoord.xy / resolution.xy;
           uv.x = mod(uv.x , 1.0);
           vec2 step = 1.0 / resolution.xy;

           vec3 texA = texture(origin, uv + vec2(-step.x, -step.y) * 1.5).rgb;
           vec3 texB = texture(origin, uv + vec2( step.x, -step.y) * 1.5).rgb;
           vec3 texC = texture(origin, uv + vec2(-step.x,  step.y) * 1.5).rgb;
           vec3 texD = texture(origin, uv + vec2( step.x,  step.y) * 1.5).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center  = texture(origin, uv).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col, 1.0);
       }

       vec4 blendMultiply(vec4 base, vec4 blend) {
           return base * blend;
       }
       
       vec4 blendMultiply(vec4 base, vec4 blend, float opacity) {
           return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 mixupMask = texture(uMixupMaskTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 afterTexture = texture(uAfterTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);
          
           vec4 result = mix(original, aiResult, mixupMask.r);
           result = mix(original, result, shadowsMask.r);
           vec4 clarity = clarity(uAiResultTexture, uResolution);
           result = mix(result, clarity, afterMask.r);
           vec4 afterTextureResult = mix(result, afterTexture, afterTexture.a);
           result = blendMultiply(result, afterTextureResult, afterTexture.a);
           
           fragColor = result;
       }"""

/**
 * Follows HOLLYWOOD_PREPARE_STEP1_FRAGMENT step for step, but the lips textures are named
 * uLipsTexture1 and uLipsTexture2 and the average-colour mask uLipsAverageColorMaskTexture. One
 * more recolour is added at the end: the lips contour darker lookup, weighted by its mask's red
 * channel and fed the colour left by the lips lookup. GLSL binds uniforms by name, so the
 * Hollywood names do not reach these samplers. The half-strength lighter colour with the masked
 * uAverageColor still acts only where lipsAverageColorMask.r is above 0, since a black blend loses
 * to any non-black base.
 */
const val SMOKEY_PREPARE_STEP1_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uBlushMaskTexture;
       uniform sampler2D uBlushColorTexture;
       uniform sampler2D uLipsTexture1;
       uniform sampler2D uLipsTexture2;
       uniform sampler2D uLipsAverageColorMaskTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uLipsColorTexture;
       uniform sampler2D uLipsContourDarkerMaskTexture;
       uniform sampler2D uLipsContourDarkerColorTexture;
       uniform vec4 uAverageColor;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 blushMask = texture(uBlushMaskTexture, vTexCoord);
           vec4 lipsTexture1 = texture(uLipsTexture1, vTexCoord);
           vec4 lipsTexture2 = texture(uLipsTexture2, vTexCoord);
           vec4 lipsAverageColorMask = texture(uLipsAverageColorMaskTexture, vTexCoord);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoord);
           vec4 lipsContourDarkerMask = texture(uLipsContourDarkerMaskTexture, vTexCoord);

           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           result = mix(result, cubeMix(result, uBlushColorTexture), blushMask.r);
           result = blendLighterColor(result, lipsTexture1, 1.0);
           result = mix(result, lipsTexture2, lipsTexture2.a);
           vec4 lipsAverage = mix(vec4(0.), uAverageColor, lipsAverageColorMask.r);
           result = blendLighterColor(result, lipsAverage, 0.5);
           result = mix(result, cubeMix(result, uLipsColorTexture), lipsMask.r);
           result = mix(result, cubeMix(result, uLipsContourDarkerColorTexture), lipsContourDarkerMask.r);

           fragColor = result;
       }"""

/**
 * Recolours the image bound as uOriginalTexture in a fixed order: lips contour lighter, eyebrows,
 * eyeliner, smoky black and smoky shimmer lookups, each fed the running result and weighted by its
 * mask's red channel, then the lashes texture by its alpha, then the light lookup. The two smoky
 * lookups run after eyeliner, so where masks overlap they recolour the lined colour, not the
 * original one. Lashes go on after every lookup except light, so only the light lookup can tint
 * them; a lashes alpha of 1 replaces the pixel outright.
 */
const val SMOKEY_PREPARE_STEP2_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uLipsContourLighterMaskTexture;
       uniform sampler2D uLipsContourLighterColorTexture;
       uniform sampler2D uEyebrowsMaskTexture;
       uniform sampler2D uEyebrowsColorTexture;
       uniform sampler2D uEyelinerMaskTexture;
       uniform sampler2D uEyelinerColorTexture;
       uniform sampler2D uSmokyBlackMaskTexture;
       uniform sampler2D uSmokyBlackColorTexture;
       uniform sampler2D uSmokyShimmerMaskTexture;
       uniform sampler2D uSmokyShimmerColorTexture;
       uniform sampler2D uLashesTexture;
       uniform sampler2D uLightMaskTexture;
       uniform sampler2D uLightColorTexture;
       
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
           vec4 lipsContourLighterMask = texture(uLipsContourLighterMaskTexture, vTexCoord);
           vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoord);
           vec4 eyelinerMask = texture(uEyelinerMaskTexture, vTexCoord);
           vec4 smokyBlackMask = texture(uSmokyBlackMaskTexture, vTexCoord);
           vec4 smokyShimmerMask = texture(uSmokyShimmerMaskTexture, vTexCoord);
           vec4 lashesTexture = texture(uLashesTexture, vTexCoord);
           vec4 lightMask = texture(uLightMaskTexture, vTexCoord);

           vec4 result = mix(original, cubeMix(original, uLipsContourLighterColorTexture), lipsContourLighterMask.r);
           result = mix(result, cubeMix(result, uEyebrowsColorTexture), eyebrowsMask.r);
           result = mix(result, cubeMix(result, uEyelinerColorTexture), eyelinerMask.r);
           result = mix(result, cubeMix(result, uSmokyBlackColorTexture), smokyBlackMask.r);
           result = mix(result, cubeMix(result, uSmokyShimmerColorTexture), smokyShimmerMask.r);
           result = mix(result, lashesTexture, lashesTexture.a);
           result = mix(result, cubeMix(result, uLightColorTexture), lightMask.r);

           fragColor = result;
       }"""

/**
 * Keeps a single step of the other result fragments: aiResult replaces the original by the red
 * channel of cubeMix(original, uMixupColorTexture). With no mixup mask and no clarity pass, how
 * much AI result shows depends only on the original's colour through that lookup, not on where the
 * pixel lies. Example: if the lookup returns red 0.25 for an original texel, the output is 0.75
 * original + 0.25 aiResult in every channel, alpha included. A channel of exactly 1.0 lands on
 * level 15 with weight 0, so the last column or block is read without interpolation.
 */
const val SMOKEY_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uMixupColorTexture;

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
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 result = mix(original, aiResult, shadowsMask.r);
           fragColor = result;
       }"""

/**
 * Runs the shared smoothing steps, then recolours through the skin lookup gated by skinMask.r and
 * the blush lookup gated by blushMask.r. It applies uLipsTexture1 by lighter colour at full
 * opacity and lays uLipsTexture2 over by its alpha. The half-strength lighter colour with
 * uAverageColor is scaled by lipsAverageColorMask.r. No lips lookup runs here;
 * POLISHED_PREPARE_STEP2_FRAGMENT starts with it. Example of the full-opacity lighter colour: a
 * lips texel of brightness 0.3 over a base of 0.5 keeps the base, while one of 0.7 replaces it
 * outright, alpha included.
 */
const val POLISHED_PREPARE_STEP1_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uSkinMaskTexture;
       uniform sampler2D uSkinColorTexture;
       uniform sampler2D uBlushMaskTexture;
       uniform sampler2D uBlushColorTexture;
       uniform sampler2D uLipsTexture1;
       uniform sampler2D uLipsTexture2;
       uniform sampler2D uLipsAverageColorMaskTexture;
       uniform vec4 uAverageColor;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 skinMask = texture(uSkinMaskTexture, vTexCoord);
           vec4 blushMask = texture(uBlushMaskTexture, vTexCoord);
           vec4 lipsTexture1 = texture(uLipsTexture1, vTexCoord);
           vec4 lipsTexture2 = texture(uLipsTexture2, vTexCoord);
           vec4 lipsAverageColorMask = texture(uLipsAverageColorMaskTexture, vTexCoord);
           
           vec4 result = mix(original, medianR115, beforeMask1.r);
           result = blendLighterColor(result, medianR30, 0.18);
           result = mix(result, medianR30, 0.2);
           result = mix(original, result, beforeMask2.r);
           result = mix(result, cubeMix(result, uSkinColorTexture), skinMask.r);
           result = mix(result, cubeMix(result, uBlushColorTexture), blushMask.r);
           result = blendLighterColor(result, lipsTexture1, 1.0);
           result = mix(result, lipsTexture2, lipsTexture2.a);
           vec4 lipsAverage = mix(vec4(0.), uAverageColor, lipsAverageColorMask.r);
           result = blendLighterColor(result, lipsAverage, 0.5);
           
           fragColor = result;
       }"""

/**
 * Starts with the lips, lips contour darker, lips contour lighter and eyebrows lookups, each fed
 * the running result and weighted by its mask's red channel. Then the eyes texture is overlaid and
 * the glare texture screened, each weighted by its own alpha. This overlay also blends the alpha
 * channel, unlike the Hollywood one, which sets alpha to 1. Example: colour 0.7 under an eyes
 * texel of 0.5 stays 0.7, and under 0.8 becomes 1 - 2 × 0.3 × 0.2 = 0.88. Screen at opacity 1 sets
 * alpha 1, so glare alpha also pulls output alpha towards 1.
 */
const val POLISHED_PREPARE_STEP2_FRAGMENT =
    """#version 300 es

       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uLipsColorTexture;
       uniform sampler2D uLipsContourDarkerMaskTexture;
       uniform sampler2D uLipsContourDarkerColorTexture;
       uniform sampler2D uLipsContourLighterMaskTexture;
       uniform sampler2D uLipsContourLighterColorTexture;
       uniform sampler2D uEyebrowsMaskTexture;
       uniform sampler2D uEyebrowsColorTexture;
       uniform sampler2D uEyesTexture;
       uniform sampler2D uGlareTexture;
       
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
       
       float blendOverlay(float base, float blend) {
           return base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend));
       }

       vec4 blendOverlay(vec4 base, vec4 blend) {
           return vec4(blendOverlay(base.r, blend.r), blendOverlay(base.g, blend.g), blendOverlay(base.b, blend.b), blendOverlay(base.a, blend.a));
       }
       
       float blendScreen(float base, float blend) {
           return 1.0 - ((1.0 - base) * (1.0 - blend));
       }

       vec4 blendScreen(vec4 base, vec4 blend) {
           return vec4(blendScreen(base.r, blend.r), blendScreen(base.g, blend.g), blendScreen(base.b, blend.b), 1.0);
       }

       vec4 blendScreen(vec4 base, vec4 blend, float opacity) {
           return (blendScreen(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoord);
           vec4 lipsContourDarkerMask = texture(uLipsContourDarkerMaskTexture, vTexCoord);
           vec4 lipsContourLighterMask = texture(uLipsContourLighterMaskTexture, vTexCoord);
           vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoord);
           vec4 eyesTexture = texture(uEyesTexture, vTexCoord);
           vec4 glareTexture = texture(uGlareTexture, vTexCoord);

           vec4 result = mix(original, cubeMix(original, uLipsColorTexture), lipsMask.r);
           result = mix(result, cubeMix(result, uLipsContourDarkerColorTexture), lipsContourDarkerMask.r);
           result = mix(result, cubeMix(result, uLipsContourLighterColorTexture), lipsContourLighterMask.r);
           result = mix(result, cubeMix(result, uEyebrowsColorTexture), eyebrowsMask.r);
           result = mix(result, blendOverlay(result, eyesTexture), eyesTexture.a);
           result = mix(result, blendScreen(result, glareTexture, 1.0), glareTexture.a);
           
           fragColor = result;
       }"""

/**
 * Uses beforeAiResult, not the original, as the base. mixup fades from beforeAiResult to aiResult
 * by mixupMask.r. Then the red channel of cubeMix(original, uMixupColorTexture) decides how much
 * of that replaces beforeAiResult, so uOriginalTexture still steers the weight though its colour
 * never reaches the output. clarity sharpens aiResult and unsharpMask.r sets its share. Example:
 * mixupMask 1 and a lookup weight of 0.5 give 0.5 beforeAiResult + 0.5 aiResult before sharpening.
 * Like the other clarity users, uResolution has to be the target size in pixels for gl_FragCoord /
 * uResolution to cover 0..1.
 */
const val POLISHED_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeAiResultTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uMixupMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform sampler2D uUnsharpMaskTexture;
       uniform vec2 uResolution;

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

       vec4 clarity(sampler2D origin, vec2 resolution) {
           vec2 uv = gl_FragCoord.xy / resolution.xy;
           uv.x = mod(uv.x , 1.0);
           vec2 step = 1.0 / resolution.xy;

           vec3 texA = texture(origin, uv + vec2(-step.x, -step.y) * 1.5).rgb;
           vec3 texB = texture(origin, uv + vec2( step.x, -step.y) * 1.5).rgb;
           vec3 texC = texture(origin, uv + vec2(-step.x,  step.y) * 1.5).rgb;
           vec3 texD = texture(origin, uv + vec2( step.x,  step.y) * 1.5).rgb;
           vec3 around = 0.25 * (texA + texB + texC + texD);
           vec3 center  = texture(origin, uv).rgb;
           float sharpness = 2.0;
           vec3 col = center + (center - around) * sharpness;
           return vec4(col, 1.0);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeAiResult = texture(uBeforeAiResultTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 mixupMask = texture(uMixupMaskTexture, vTexCoord);
           vec4 unsharpMask = texture(uUnsharpMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 mixup = mix(beforeAiResult, aiResult, mixupMask.r);
           vec4 result = mix(beforeAiResult, mixup, shadowsMask.r);
           vec4 unsharp = clarity(uAiResultTexture, uResolution);            
           result = mix(result, unsharp, unsharpMask.r);
           fragColor = result;
       }"""

/**
 * Runs the shared smoothing steps, then adds medianR60 by lighter colour at 0.3 and by a plain 0.3
 * mix. These come after the beforeMask2 step, so they apply even where beforeMask2 is 0, and only
 * cleanSkinMask.r limits the whole clean-skin result against the original. Lips mix in by the lips
 * texture's red channel, not its alpha, and are gated by lipsMask.r. The highlighter lookup
 * follows. The contour lookup is gated by its mask and then kept at 70%: contourDarkMask 1 gives
 * 0.3 result + 0.7 lookup colour.
 */
const val NATURAL_PREPARE_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBeforeMask1Texture;
       uniform sampler2D uBeforeMask2Texture;
       uniform sampler2D uMedianR30Texture;
       uniform sampler2D uMedianR115Texture;
       uniform sampler2D uMedianR60Texture;
       uniform sampler2D uCleanSkinMaskTexture;
       uniform sampler2D uLipsTexture;
       uniform sampler2D uLipsMaskTexture;
       uniform sampler2D uHighlighterMaskTexture;
       uniform sampler2D uHighlighterColorTexture;
       uniform sampler2D uContourDarkMaskTexture;
       uniform sampler2D uContourDarkColorTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 beforeMask1 = texture(uBeforeMask1Texture, vTexCoord);
           vec4 beforeMask2 = texture(uBeforeMask2Texture, vTexCoord);
           vec4 medianR30 = texture(uMedianR30Texture, vTexCoord);
           vec4 medianR115 = texture(uMedianR115Texture, vTexCoord);
           vec4 medianR60 = texture(uMedianR60Texture, vTexCoord);
           vec4 cleanSkinMask = texture(uCleanSkinMaskTexture, vTexCoord);
           vec4 lipsTexture = texture(uLipsTexture, vTexCoord);
           vec4 lipsMask = texture(uLipsMaskTexture, vTexCoord);
           vec4 highlighterMask = texture(uHighlighterMaskTexture, vTexCoord);
           vec4 contourDarkMask = texture(uContourDarkMaskTexture, vTexCoord);

           vec4 cleanSkin = mix(original, medianR115, beforeMask1.r);
           cleanSkin = blendLighterColor(cleanSkin, medianR30, 0.18);
           cleanSkin = mix(cleanSkin, medianR30, 0.2);
           cleanSkin = mix(original, cleanSkin, beforeMask2.r);
           cleanSkin = blendLighterColor(cleanSkin, medianR60, 0.3);
           cleanSkin = mix(cleanSkin, medianR60, 0.3);
           vec4 result = mix(original, cleanSkin, cleanSkinMask.r);
           vec4 lips = mix(result, lipsTexture, lipsTexture.r);
           result = mix(result, lips, lipsMask.r);
           result = mix(result, cubeMix(result, uHighlighterColorTexture), highlighterMask.r);
           vec4 contour = mix(result, cubeMix(result, uContourDarkColorTexture), contourDarkMask.r);
           result = mix(result, contour, 0.7);

           fragColor = result;
       }"""

/**
 * blendLinearLight's two branches both equal clamp(base + 2 × blend - 1), so the step never
 * changes the value: base 0.4 with blend 0.5 stays 0.4, blend 0.6 gives 0.6, and blend 0.9 clamps
 * to 1.0. The after lookup recolours aiResult under afterMask.r. The high-pass of aiResult at
 * uBlurRadius1, after the lips contour lookup, goes by linear light onto the original at half of
 * lipsContourMask.r. The shadows weight applies twice: with mixupMask 1 and weight 0.5, mixup is
 * an even original/aiResult mix, then half replaces result. A second high-pass at uBlurRadius2
 * sharpens under sharperMask.r.
 */
const val NATURAL_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uAfterMaskTexture;
       uniform sampler2D uAfterColorTexture;
       uniform sampler2D uHighPassColorTexture;
       uniform sampler2D uLipsContourMaskTexture;
       uniform sampler2D uLipsContourColorTexture;
       uniform sampler2D uMixupMaskTexture;
       uniform sampler2D uMixupColorTexture;
       uniform sampler2D uSharperMaskTexture;
       uniform vec2 uResolution;
       uniform float uBlurRadius1;
       uniform float uBlurRadius2;

       in vec2 vTexCoord;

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

       vec4 highPass(vec4 base, vec4 blur) {
           vec3 highPass = base.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, base.a);
       }

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           vec4 result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
           return result * opacity + base * (1.0 - opacity);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 afterMask = texture(uAfterMaskTexture, vTexCoord);
           vec4 lipsContourMask = texture(uLipsContourMaskTexture, vTexCoord);
           vec4 mixupMask = texture(uMixupMaskTexture, vTexCoord);
           vec4 sharperMask = texture(uSharperMaskTexture, vTexCoord);
           vec4 shadowsMask = cubeMix(original, uMixupColorTexture);

           vec4 result = cubeMix(aiResult, uAfterColorTexture);
           result = mix(aiResult, result, afterMask.r);
           vec4 blur = gaussBlur(vTexCoord, aiResult, uResolution, uBlurRadius1, uAiResultTexture);
           vec4 highPassResult = highPass(aiResult, blur);
           vec4 step1Result = cubeMix(highPassResult, uLipsContourColorTexture);
           vec4 lipsContour = blendLinearLight(original, step1Result, 1.0);
           
           result = mix(result, lipsContour, 0.5 * lipsContourMask.r);
           vec4 mixup = mix(original, aiResult, mixupMask.r);
           mixup = mix(original, mixup, shadowsMask.r);
           result = mix(result, mixup, shadowsMask.r);
           vec4 sharperBlur = gaussBlur(vTexCoord, aiResult, uResolution, uBlurRadius2, uAiResultTexture);
           vec4 sharper = highPass(aiResult, sharperBlur);
           sharper = cubeMix(sharper, uHighPassColorTexture);
           sharper = blendLinearLight(result, sharper, 1.0);
           result = mix(result, sharper, sharperMask.r);
           
           fragColor = result;
       }"""

/**
 * Lightens the original towards the medianR40 copy at half strength, then lets cleanSkinMask.r
 * decide how much of that replaces the original. Lighter colour swaps in the median colour only
 * where its grayscaleFactor-weighted brightness is at least the original's, so wherever the median
 * is darker the output equals the original whatever the mask holds. Example: original brightness
 * 0.3 with a median of 0.5 and mask 1 gives 0.5 original + 0.5 median; with mask 0.5 the median's
 * share drops to 0.25.
 */
const val YOUTH_PREPARE_IMAGE_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMedianR40Texture;
       uniform sampler2D uCleanSkinMaskTexture;
       
       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 blendLighterColor(vec4 base, vec4 blend) {
           return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
       }

       vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
           return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 median40 = texture(uMedianR40Texture, vTexCoord);
           vec4 cleanSkinMask = texture(uCleanSkinMaskTexture, vTexCoord);
           
           vec4 result = blendLighterColor(original, median40, 0.5); 
           result = mix(original, result, cleanSkinMask.r);
           fragColor = result;
       }"""

/**
 * Merges the face contour and skin masks into a hard mask: each channel is summed, clamped to 1,
 * then thresholded at 0.5, so every output channel is either 0 or 1. Example: 0.3 + 0.3 = 0.6
 * gives 1, 0.2 + 0.2 = 0.4 gives 0, and 0.8 + 0.8 clamps to 1 and gives 1. Alpha goes through the
 * same rule, so two opaque inputs always give alpha 1. This shader samples no colour image and
 * needs only the two mask textures bound.
 */
const val YOUTH_PREPARE_MASK_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uFaceContourMaskTexture;
       uniform sampler2D uSkinMaskTexture;
       
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 faceContourMask = texture(uFaceContourMaskTexture, vTexCoord);
           vec4 skinMask = texture(uSkinMaskTexture, vTexCoord);
           fragColor = step(0.5, clamp(faceContourMask + skinMask, 0.0, 1.0));
       }"""

/**
 * Puts detail from beforeAiResult back onto aiResult in two passes. Each pass blurs
 * beforeAiResult, at uBlurRadius1 and then uBlurRadius2 pixels, takes base - blur + 0.5 and
 * recolours that through the same uHighPassColorTexture lookup. The first pass goes onto aiResult
 * by linear light, gated by highPass3Mask.r; the second goes onto that output, gated by
 * highPass7Mask.r, so it stacks on top rather than replacing it. A high-pass texel that the lookup
 * keeps at 0.5 changes nothing under linear light, since base + 2 × 0.5 - 1 equals base.
 */
const val YOUTH_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uBeforeAiResultTexture;
       uniform sampler2D uAiResultTexture;
       uniform sampler2D uHighPass3MaskTexture;
       uniform sampler2D uHighPass7MaskTexture;
       uniform sampler2D uHighPassColorTexture;
       uniform vec2 uResolution;
       uniform float uBlurRadius1;
       uniform float uBlurRadius2;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const float Directions = 5.0;
       const float Quality = 5.0;
       const float PiBlur = 6.28318530718;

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

       vec4 highPass(vec4 base, vec4 blur) {
           vec3 highPass = base.rgb - blur.rgb + vec3(0.5);
           return vec4(highPass, base.a);
       }

       vec4 blendLinearLight(vec4 base, vec4 blend, float opacity) {
           vec4 result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
           return result * opacity + base * (1.0 - opacity);
       }

       void main() {
           vec4 beforeAiResult = texture(uBeforeAiResultTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           vec4 highPass3Mask = texture(uHighPass3MaskTexture, vTexCoord);
           vec4 highPass7Mask = texture(uHighPass7MaskTexture, vTexCoord);

           vec4 blur3 = gaussBlur(vTexCoord, beforeAiResult, uResolution, uBlurRadius1, uBeforeAiResultTexture);
           vec4 highPass3 = highPass(beforeAiResult, blur3);
           highPass3 = cubeMix(highPass3, uHighPassColorTexture);
           highPass3 = blendLinearLight(aiResult, highPass3, 1.0);
           highPass3 = mix(aiResult, highPass3, highPass3Mask.r);
           
           vec4 blur7 = gaussBlur(vTexCoord, beforeAiResult, uResolution, uBlurRadius2, uBeforeAiResultTexture);
           vec4 highPass7 = highPass(beforeAiResult, blur7);
           highPass7 = cubeMix(highPass7, uHighPassColorTexture);
           highPass7 = blendLinearLight(highPass3, highPass7, 1.0);
           vec4 result = mix(highPass3, highPass7, highPass7Mask.r);
           
           fragColor = result;
       }"""

/**
 * Takes the absolute per-channel difference between the original and medianR50, multiplies it by
 * concealMask1 on all four channels, and maps the product through cubeMix125. That lookup has 25
 * levels per channel: 25 red columns and 25 blue blocks, each of 25 green rows. Red 0.5 gives
 * level 12, so x is 12/25 + 1/50 = 0.5 with no interpolation. blend fades from base to the mode's
 * result by opacity; here both calls use opacity 1, so mode 0 and then mode 1 apply in full.
 * Example: original 0.6, median 0.4 and mask 0.5 give 0.1 before the lookup.
 */
const val FULL_SERVER_PREPARE_STEP1_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uConcealMask1Texture;
       uniform sampler2D uMedianR50Texture;
       uniform sampler2D uConcealBWColorTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 cubeMix125(vec4 color, sampler2D cube) {
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);

           selectablePosLow.r = floor(color.r * 24.) / 25. + 1. / 50.;
           selectablePosLow.g = floor(color.g * 24.) / 625. + 1. / 1250.;
           selectablePosLow.b = floor(color.b * 24.) / 25.;

           selectablePosHigh.r = ceil(color.r * 24.) / 25. + 1. / 50.;
           selectablePosHigh.g = ceil(color.g * 24.) / 625. + 1. / 1250.;
           selectablePosHigh.b = ceil(color.b * 24.) / 25.;

           dVec.r = fract(color.r * 24.);
           dVec.g = fract(color.g * 24.);
           dVec.b = fract(color.b * 24.);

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

       float blendSoftLight(float base, float blend) {
           return (blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend));
       }

       vec4 blend(vec4 base, vec4 blend, float opacity, int mode) {
           vec4 result;
           if (mode == 0) { // Difference
               result = abs(base - blend);
           } else if (mode == 1) { // Multiply
               result = base * blend;
           } else if (mode == 2) { // Lighter Color
               result = mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
           } else if (mode == 3) { // Normal
               result = blend;
           } else if (mode == 4) { // Soft Light
               result = vec4(blendSoftLight(base.r, blend.r), blendSoftLight(base.g, blend.g), blendSoftLight(base.b, blend.b), 1.0);
           }
           return result * opacity + base * (1.0 - opacity);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 concealMask1 = texture(uConcealMask1Texture, vTexCoord);
           vec4 medianR50 = texture(uMedianR50Texture, vTexCoord);

           vec4 difference = blend(original, medianR50, 1.0, 0);
           vec4 multiply = blend(difference, concealMask1, 1.0, 1);
           fragColor = cubeMix125(multiply, uConcealBWColorTexture);
       }"""

/**
 * Replaces each texel with the brightest sample, by grayscaleFactor weight, in a square window
 * reaching uRadius pixels in each direction. Offsets are divided by uResolution, so it must be the
 * texture size in pixels for one step to equal one texel. A sample replaces the running maximum
 * when its brightness is at least as high, so on ties the later sample wins. Example: uRadius 2
 * reads 5 × 5 = 25 samples besides the first centre read, while uRadius 1.5 steps through -1.5,
 * -0.5, 0.5 and 1.5, giving 16 samples, none on the centre row or column.
 */
const val FULL_SERVER_PREPARE_STEP2_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uStep1Texture;
       uniform vec2 uResolution;
       uniform float uRadius;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);

       vec4 maxFilter(vec2 uv, sampler2D inputTexture, vec2 resolution, float radius) {
           vec4 maxColor = texture(inputTexture, uv);
           for (float i = -radius; i <= radius; i += 1.0) {
               for (float j = -radius; j <= radius; j += 1.0) {
                   vec4 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y));
                   maxColor =  mix(maxColor, color, step(dot(maxColor.rgb, grayscaleFactor), dot(color.rgb, grayscaleFactor)));
               }
           }
           return maxColor;
       }

       void main() {
           fragColor = maxFilter(vTexCoord, uStep1Texture, uResolution, uRadius);
       }"""

/**
 * Blurs uStep2Texture with 8 directions and rings at steps of 1/8 of uRadius, dividing by 65 (8 ×
 * 8 + 1), clamps the result, passes it through the intensive lookup, and scales it by
 * concealMask2.r into finalMask. The concealment then takes the lighter of original and medianR50,
 * gated by finalMask, averages it with medianR50 (normal mode at 0.5), gates it against the
 * original again, and mixes the conceal texture in by finalMask. The soft-light step at 0.6 then
 * runs on every pixel. Soft light keeps a base of 0.25 under a 0.5 blend: 2 × 0.25 × 0.5 = 0.25.
 */
const val FULL_SERVER_PREPARE_CONCEAL_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uStep2Texture;
       uniform sampler2D uMedianR50Texture;
       uniform sampler2D uConcealMask2Texture;
       uniform sampler2D uConcealTexture;
       uniform sampler2D uConcealIntensiveColorTexture;
       uniform vec2 uResolution;
       uniform float uRadius;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
       const float Directions = 8.0;
       const float Quality = 8.0;
       const float PiBlur = 6.28318530718;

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

       float blendSoftLight(float base, float blend) {
           return (blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend));
       }

       vec4 blend(vec4 base, vec4 blend, float opacity, int mode) {
           vec4 result;
           if (mode == 0) { // Difference
               result = abs(base - blend);
           } else if (mode == 1) { // Multiply
               result = base * blend;
           } else if (mode == 2) { // Lighter Color
               result = mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
           } else if (mode == 3) { // Normal
               result = blend;
           } else if (mode == 4) { // Soft Light
               result = vec4(blendSoftLight(base.r, blend.r), blendSoftLight(base.g, blend.g), blendSoftLight(base.b, blend.b), 1.0);
           }
           return result * opacity + base * (1.0 - opacity);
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
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 step2Texture = texture(uStep2Texture, vTexCoord);
           vec4 medianR50 = texture(uMedianR50Texture, vTexCoord);
           vec4 concealMask2 = texture(uConcealMask2Texture, vTexCoord);
           vec4 concealTexture = texture(uConcealTexture, vTexCoord);
           
           vec4 finalMask = gaussBlur(vTexCoord, step2Texture, uResolution, uRadius, uStep2Texture);
           finalMask = clamp(finalMask, 0.0, 1.0);
           finalMask = cubeMix(finalMask, uConcealIntensiveColorTexture);
           finalMask = mix(vec4(0.), finalMask, concealMask2.r);
           
           vec4 result = blend(original, medianR50, 1.0, 2);
           result = mix(original, result, finalMask.r);
           result = blend(result, medianR50, 0.5, 3);
           result = mix(original, result, finalMask.r);
           vec4 result2 = mix(result, concealTexture, finalMask.r);
           result = blend(result, result2, 0.6, 4);

           fragColor = result;
       }"""

/**
 * Fades from the original to the AI result by uMaxMight, applied as a plain linear weight on all
 * four channels. uMaxMight 0 returns the original, 1 returns aiResult, and 0.4 gives 0.6 original
 * + 0.4 aiResult; a red channel of 0.5 against 1.0 becomes 0.7. No mask limits this blend, so the
 * weight is the same for every pixel, and nothing clamps uMaxMight to 0..1.
 */
const val FULL_SERVER_RESULT_FRAGMENT =
    """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uAiResultTexture;
       uniform float uMaxMight;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 aiResult = texture(uAiResultTexture, vTexCoord);
           fragColor = mix(original, aiResult, uMaxMight);
       }"""
