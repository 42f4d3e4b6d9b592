/*
 * GLSL ES 3.00 programs for a chain of photo effect render passes are kept here as Java text
 * blocks, plus one lazily built value. The vertex sources pass a texture coordinate through and
 * scale a quad by uScaleRatio. Each fragment source samples an original image, masks and
 * intermediate textures at that coordinate and folds them into one colour through ordered mix
 * steps, most of them weighted by a mask's red channel. Helpers such as cubeMix, blendLighterColor
 * and clarity are repeated inside each string because each string compiles on its own. The caller
 * pairs a vertex source with a fragment source and binds every sampler and uniform by the exact
 * name declared here.
 */
package unnamed;

import kotlin.Lazy;

/**
 * GLSL ES 3.0 shader sources used by the photo effect render passes.
 */
public abstract class ShaderSources {

    /**
     * Builds one kotlin.Lazy through LazyFactory2 with LazyMode.NONE and an EditorDefaultsProvider
     * constructed with 11. The Lazy object exists as soon as ShaderSources is initialised, while
     * kotlin.Lazy defers its value until getValue is called. Because the field has the raw type,
     * getValue returns Object and callers must cast the result themselves.
     */
    public static final Lazy shaderLazy = LazyFactory2.lazy(LazyMode.NONE, new EditorDefaultsProvider(11));

    /**
     * The least indented line of the text block, #version 300 es, sets how much indentation Java
     * strips. That line therefore starts at column 0 and the rest keep seven spaces. Lines end in
     * \n, and because the closing quotes follow the brace directly, the string has no final
     * newline. vTexCoord goes out unchanged, and the position is scaled per axis by uScaleRatio
     * with z at 0 and w at 1. So uScaleRatio (1.0, 0.75) draws a full-screen quad at 75% of the
     * viewport height, centred because clip space is centred on 0.
     */
    public static final String basicVertexShader = """
        #version 300 es

               precision mediump float;

               in vec2 aPosition;
               in vec2 aTexCoord;

               out vec2 vTexCoord;

               uniform vec2 uScaleRatio;

               void main() {
                   vTexCoord = aTexCoord;
                   gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
               }""";

    /**
     * Order decides priority: the face mask lets the effect in first, then the eyes-and-teeth mask
     * and finally the hair mask each pull back toward the original, so hair overrides both. At a
     * pixel with faceMask 1, eyesTeethMask 0 and hairMask 0.25, the output is 75% effect and 25%
     * original. Where faceMask is 0 the effect never appears, whatever the other masks hold,
     * because both later steps only mix toward the original. Only the red channel of each mask is
     * read, so a single-channel mask texture is enough.
     */
    public static final String maskedEffectFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * The one change from basicVertexShader is v becoming 1 − v: a vertex with aTexCoord (0.3,
     * 0.2) passes (0.3, 0.8). The drawn image is therefore upside down relative to the texture
     * rows, while u and the uScaleRatio scaling stay the same. Two flipped passes in a row restore
     * the first orientation. gl_FragCoord is not affected by this flip, so fragment code that
     * builds coordinates from it, such as clarity, does not flip with it.
     */
    public static final String flippedVertexShader = """
        #version 300 es

               precision mediump float;

               in vec2 aPosition;
               in vec2 aTexCoord;

               out vec2 vTexCoord;

               uniform vec2 uScaleRatio;

               void main() {
                   vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
                   gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
               }""";

    /**
     * The text matches basicVertexShader exactly, so both compile to the same stage, and an edit
     * to one is not seen by the other. No attribute has a layout location, so the caller must
     * either bind aPosition and aTexCoord before linking or query their locations by name
     * afterwards. mediump is declared for the whole stage, which also lowers positions and
     * uScaleRatio from the vertex default of highp.
     */
    public static final String textureVertexShader = """
        #version 300 es

               precision mediump float;

               in vec2 aPosition;
               in vec2 aTexCoord;

               out vec2 vTexCoord;

               uniform vec2 uScaleRatio;

               void main() {
                   vTexCoord = aTexCoord;
                   gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
               }""";

    /**
     * uMight is the share of uEffectTexture: 0 returns the original, 1 returns the effect, and 0.3
     * gives 0.7·original + 0.3·effect on all four channels. mix does not clamp its weight, so
     * values outside 0..1 extrapolate past either image; for example, 1.5 with original 0.4 and
     * effect 0.6 yields 0.7. A uniform the caller never sets reads 0 after linking, which gives
     * the original.
     */
    public static final String mightBlendFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * This median sequence recurs verbatim in several later sources. medianR115 replaces the
     * original by beforeMask1.r, then medianR30 enters twice: through blendLighterColor at 0.18
     * and through a plain 0.2 mix. blendLighterColor compares Rec. 709 luma and takes the whole
     * blend pixel when its luma is at least the base's, so a tie goes to blend. Where medianR30 is
     * brighter, the two steps give 0.8·(0.82·c + 0.18·m) + 0.2·m = 0.656·c + 0.344·m; where it is
     * darker, they give 0.8·c + 0.2·m. beforeMask2.r then gates everything against the original,
     * so a 0 leaves the pixel untouched.
     */
    public static final String lighterMedianFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * cubeMix addresses its lookup image as a grid of 16 columns by 256 rows. Blue picks one of 16
     * bands 1/16 tall, green picks one of 16 rows 1/256 tall inside that band, and red picks one
     * of 16 columns 1/16 wide; the 1/32 and 1/512 terms aim at cell centres. It reads the 8
     * surrounding grid colours and interpolates along red, then green, then blue. For r = 0.5: 0.5
     * × 15 = 7.5, so columns 7 and 8 at x 0.46875 and 0.53125 are mixed at weight 0.5. A channel
     * at exactly 0 or 1 hits a grid point, and both reads coincide.
     */
    public static final String mixupClarityFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * The text matches mixupClarityFragmentShader apart from spacing, so both produce the same
     * pixels, and an edit to one does not reach the other. clarity ignores vTexCoord and rebuilds
     * uv as gl_FragCoord / uResolution, so it lines up with the other samples only when the target
     * is uResolution pixels in size. It averages four diagonal neighbours 1.5 pixels away and
     * returns 3·center − 2·around; center 0.5 with around 0.4 gives 0.7, at alpha 1. In main, the
     * share of aiResult is mixupMask.r × shadowsMask.r, so 0.8 × 0.5 gives 0.4.
     */
    public static final String mixupClarityCopyFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * This starts with the same median sequence as lighterMedianFragmentShader, then screens
     * uLipsTexture over it at full opacity. Each colour channel becomes 1 − (1 − base)(1 − lips):
     * a black lips texel leaves the pixel as it was, a white one turns it white, and base 0.5 with
     * lips 0.2 gives 0.6. Screen sets alpha to 1. The light lookup comes last and reads the
     * screened colour, not the original, so changing the lips texture also shifts which lookup
     * cell the light step uses. Where lightMask.r is 0, that step does nothing.
     */
    public static final String lightLipsFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * Lines ending in \s keep their spaces, because the escape stops Java from stripping trailing
     * whitespace; GLSL reads them as blank. After the median sequence, the blush lookup is gated
     * by blushMask.r. uLips1Texture then replaces any pixel whose luma does not exceed its own,
     * since the lighter-colour step runs at opacity 1. uLips2Texture is composited by its alpha.
     * uAverageColor is scaled by averageSkinLipsMask.r, so outside the mask it is black, and the
     * 0.5 lighter-colour step leaves any pixel with luma above 0 unchanged. The lips lookup reads
     * that result last.
     */
    public static final String blushLipsFragmentShader = """
        #version 300 es

               precision mediump float;
              \s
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
              \s
               in vec2 vTexCoord;
              \s
               out vec4 fragColor;
              \s
               const vec3 grayscaleFactor = vec3(.2126, .7152, .0722);
              \s
               vec4 blendLighterColor(vec4 base, vec4 blend) {
                   return mix(base, blend, step(dot(base.rgb, grayscaleFactor), dot(blend.rgb, grayscaleFactor)));
               }
              \s
               vec4 blendLighterColor(vec4 base, vec4 blend, float opacity) {
                   return (blendLighterColor(base, blend) * opacity + base * (1.0 - opacity));
               }
              \s
               vec4 cubeMix(vec4 color, sampler2D cube) {
                   vec3 selectablePosLow = vec3(0.);
                   vec3 selectablePosHigh = vec3(0.);
                   vec3 dVec = vec3(0.);
              \s
                   selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosLow.b = floor(color.b * 15.) / 16.;
              \s
                   selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosHigh.b = ceil(color.b * 15.) / 16.;
              \s
                   dVec.r = fract(color.r * 15.);
                   dVec.g = fract(color.g * 15.);
                   dVec.b = fract(color.b * 15.);
              \s
                   highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
                   highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
              \s
                   vec4 color1 = texture(cube, pos1);
                   vec4 color2 = texture(cube, pos2);
                   vec4 color3 = texture(cube, pos3);
                   vec4 color4 = texture(cube, pos4);
                   vec4 color5 = texture(cube, pos5);
                   vec4 color6 = texture(cube, pos6);
                   vec4 color7 = texture(cube, pos7);
                   vec4 color8 = texture(cube, pos8);
              \s
                   vec4 color13 = mix(color1, color3, dVec.r);
                   vec4 color24 = mix(color2, color4, dVec.r);
                   vec4 color57 = mix(color5, color7, dVec.r);
                   vec4 color68 = mix(color6, color8, dVec.r);
              \s
                   vec4 colorFor1 = mix(color13, color24, dVec.g);
                   vec4 colorFor2 = mix(color57, color68, dVec.g);
              \s
                   return mix(colorFor1, colorFor2, dVec.b);
               }
              \s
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
              \s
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
               }""";

    /**
     * gaussBlur takes size in pixels and divides it by uResolution to get texture units. A radius
     * of 10 on a 1000-pixel-wide image reaches 0.01 in x. It walks 5 directions 72° apart and 5
     * rings at 0.2 to 1.0 of the radius, 25 taps, and divides by Quality × Directions + 1 = 26. The
     * caller's inputvec, here the original pixel, starts the sum, so it is the 26th sample.
     * highPass returns base − blur + 0.5. Flat areas come out as 0.5 grey, and values can
     * run from −0.5 to 1.5, which cubeMix maps outside its grid where the channel leaves 0..1. The
     * high pass is recoloured through two lookups in turn and then overlaid onto the original.
     * Overlay multiplies where the original is below 0.5 and screens above it; a blend of 0.5
     * leaves the base unchanged on both sides. This vec4 overlay forces alpha to 1. The sharpen
     * step moves toward aiResult only as far as the shadows lookup on the original allows, and
     * sharpenMask then gates that.
     */
    public static final String eyebrightSharpenFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * blendHue composites base over blend with source-over alpha. Alpha becomes base.a +
     * blend.a·(1 − base.a), and each colour is weighted the same way and then divided by that
     * alpha. A base with alpha 1 comes back unchanged. A base with alpha 0.5 and red 0.6 over a
     * blend with red 0.2 at alpha 1 gives alpha 1 and red (0.3 + 0.1) / 1 = 0.4. The second
     * four-step chain continues from the first; the two are averaged, halved toward result, and
     * gated by evenToneMask.r. The lips lookup is taken on that result, covered by uLipsTexture by
     * its alpha, then gated by lipsMask.r.
     */
    public static final String evenToneFragmentShader = """
        #version 300 es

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
                  \s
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
               }""";

    /**
     * From the second stage on, cubeMix reads the running result, so the stages compound. An
     * eyebrow pixel already shifted by a contour stage is looked up at its new colour, and
     * reordering the lines changes any pixel where two masks overlap. Only the first stage reads
     * original directly. uLashesTexture is laid over by its alpha instead of a lookup, so lashes
     * fully cover earlier stages where alpha is 1, and the light lookup that follows recolours
     * them too. A mask of 0 makes its stage a no-op. Each pixel costs 7 direct reads plus 40
     * lookup reads, 47 fetches in all.
     */
    public static final String lipsContourEyeFragmentShader = """
        #version 300 es

               precision mediump float;
              \s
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
              \s
               in vec2 vTexCoord;
              \s
               out vec4 fragColor;
              \s
               vec4 cubeMix(vec4 color, sampler2D cube) {
                   vec3 selectablePosLow = vec3(0.);
                   vec3 selectablePosHigh = vec3(0.);
                   vec3 dVec = vec3(0.);
              \s
                   selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosLow.b = floor(color.b * 15.) / 16.;
              \s
                   selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosHigh.b = ceil(color.b * 15.) / 16.;
              \s
                   dVec.r = fract(color.r * 15.);
                   dVec.g = fract(color.g * 15.);
                   dVec.b = fract(color.b * 15.);
              \s
                   highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
                   highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
              \s
                   vec4 color1 = texture(cube, pos1);
                   vec4 color2 = texture(cube, pos2);
                   vec4 color3 = texture(cube, pos3);
                   vec4 color4 = texture(cube, pos4);
                   vec4 color5 = texture(cube, pos5);
                   vec4 color6 = texture(cube, pos6);
                   vec4 color7 = texture(cube, pos7);
                   vec4 color8 = texture(cube, pos8);
              \s
                   vec4 color13 = mix(color1, color3, dVec.r);
                   vec4 color24 = mix(color2, color4, dVec.r);
                   vec4 color57 = mix(color5, color7, dVec.r);
                   vec4 color68 = mix(color6, color8, dVec.r);
              \s
                   vec4 colorFor1 = mix(color13, color24, dVec.g);
                   vec4 colorFor2 = mix(color57, color68, dVec.g);
              \s
                   return mix(colorFor1, colorFor2, dVec.b);
               }
              \s
               void main() {
                   vec4 original = texture(uOriginalTexture, vTexCoord);
                   vec4 lipsContourDarkerMask = texture(uLipsContourDarkerMaskTexture, vTexCoord);
                   vec4 lipsContourLighterMask = texture(uLipsContourLighterMaskTexture, vTexCoord);
                   vec4 eyebrowsMask = texture(uEyebrowsMaskTexture, vTexCoord);
                   vec4 eyelinerMask = texture(uEyelinerMaskTexture, vTexCoord);
                   vec4 lashes = texture(uLashesTexture, vTexCoord);
                   vec4 lightMask = texture(uLightMaskTexture, vTexCoord);
              \s
                   vec4 result = mix(original, cubeMix(original, uLipsContourDarkerColorTexture), lipsContourDarkerMask.r);
                   result = mix(result, cubeMix(result, uLipsContourLighterColorTexture), lipsContourLighterMask.r);
                   result = mix(result, cubeMix(result, uEyebrowsColorTexture), eyebrowsMask.r);
                   result = mix(result, cubeMix(result, uEyelinerColorTexture), eyelinerMask.r);
                   result = mix(result, lashes, lashes.a);
                   result = mix(result, cubeMix(result, uLightColorTexture), lightMask.r);
              \s
                   fragColor = result;
               }""";

    /**
     * Six lookup stages run in a fixed order, each mixing the running colour with its own lookup
     * by that region's mask: lips contour darker, lips contour lighter, blush, highlighter,
     * eyebrows, lashes. Lashes here go through a mask and a lookup, not through an
     * alpha-composited texture. Each lookup reads the colour the stage before left, so a pixel
     * inside both the blush and highlighter masks is highlighted from its blushed colour. A red
     * channel that the lookup maps from 0.4 to 0.6, under a mask of 0.5, ends at 0.5. Each pixel
     * costs 7 direct reads plus 48 lookup reads.
     */
    public static final String makeupColorFragmentShader = """
        #version 300 es

               precision mediump float;
              \s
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
              \s
               in vec2 vTexCoord;
              \s
               out vec4 fragColor;
              \s
               vec4 cubeMix(vec4 color, sampler2D cube) {
                   vec3 selectablePosLow = vec3(0.);
                   vec3 selectablePosHigh = vec3(0.);
                   vec3 dVec = vec3(0.);
              \s
                   selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosLow.b = floor(color.b * 15.) / 16.;
              \s
                   selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosHigh.b = ceil(color.b * 15.) / 16.;
              \s
                   dVec.r = fract(color.r * 15.);
                   dVec.g = fract(color.g * 15.);
                   dVec.b = fract(color.b * 15.);
              \s
                   highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
                   highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
              \s
                   vec4 color1 = texture(cube, pos1);
                   vec4 color2 = texture(cube, pos2);
                   vec4 color3 = texture(cube, pos3);
                   vec4 color4 = texture(cube, pos4);
                   vec4 color5 = texture(cube, pos5);
                   vec4 color6 = texture(cube, pos6);
                   vec4 color7 = texture(cube, pos7);
                   vec4 color8 = texture(cube, pos8);
              \s
                   vec4 color13 = mix(color1, color3, dVec.r);
                   vec4 color24 = mix(color2, color4, dVec.r);
                   vec4 color57 = mix(color5, color7, dVec.r);
                   vec4 color68 = mix(color6, color8, dVec.r);
              \s
                   vec4 colorFor1 = mix(color13, color24, dVec.g);
                   vec4 colorFor2 = mix(color57, color68, dVec.g);
              \s
                   return mix(colorFor1, colorFor2, dVec.b);
               }
              \s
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
               }""";

    /**
     * This repeats the mixupClarity steps, then multiplies in uAfterTexture by its alpha a.
     * afterTextureResult already moves toward afterTexture by a, and blendMultiply at opacity a
     * applies a again. The output is therefore result·(1 − a) + a·result·mix(result, afterTexture,
     * a). With a = 0 the pixel is unchanged, and with a = 1 it is result × afterTexture. With a =
     * 0.5, result 0.8 and afterTexture 0.4, afterTextureResult is 0.6, the product is 0.48, and
     * the output is 0.64. All four channels multiply, so alpha also drops where the product is
     * below 1.
     */
    public static final String afterMultiplyFragmentShader = """
        #version 300 es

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
              \s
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
                 \s
                   vec4 result = mix(original, aiResult, mixupMask.r);
                   result = mix(original, result, shadowsMask.r);
                   vec4 clarity = clarity(uAiResultTexture, uResolution);
                   result = mix(result, clarity, afterMask.r);
                   vec4 afterTextureResult = mix(result, afterTexture, afterTexture.a);
                   result = blendMultiply(result, afterTextureResult, afterTexture.a);
                  \s
                   fragColor = result;
               }""";

    /**
     * This runs the blushLipsFragmentShader sequence under other uniform names (uLipsTexture1,
     * uLipsTexture2, uLipsAverageColorMaskTexture), so code that binds samplers for one does not
     * find them in the other. After the lips lookup, it adds a contour darker lookup gated by
     * lipsContourDarkerMask.r. That lookup reads the colour the lips step produced, so where both
     * masks are 1 the output is the darker lookup applied to the lips lookup's output. Each pixel
     * costs 11 direct reads plus 24 lookup reads, 35 fetches.
     */
    public static final String lipsBlushFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * Seven stages run over the running colour: lips contour lighter, eyebrows, eyeliner, smoky
     * black, smoky shimmer, lashes by alpha, and light. The shimmer lookup is taken on the colour
     * the smoky black stage left, so swapping those two lines changes pixels where both masks are
     * non-zero. Lashes cover earlier work in proportion to their alpha and are then recoloured by
     * the light stage like everything else. Unlike lipsContourEyeFragmentShader, this source has
     * no lips contour darker stage. Each pixel costs 8 direct reads plus 8 for each of six
     * lookups, 56 fetches.
     */
    public static final String smokyEyeFragmentShader = """
        #version 300 es

               precision mediump float;
              \s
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
              \s
               in vec2 vTexCoord;
              \s
               out vec4 fragColor;
              \s
               vec4 cubeMix(vec4 color, sampler2D cube) {
                   vec3 selectablePosLow = vec3(0.);
                   vec3 selectablePosHigh = vec3(0.);
                   vec3 dVec = vec3(0.);
              \s
                   selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosLow.b = floor(color.b * 15.) / 16.;
              \s
                   selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosHigh.b = ceil(color.b * 15.) / 16.;
              \s
                   dVec.r = fract(color.r * 15.);
                   dVec.g = fract(color.g * 15.);
                   dVec.b = fract(color.b * 15.);
              \s
                   highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
                   highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
              \s
                   vec4 color1 = texture(cube, pos1);
                   vec4 color2 = texture(cube, pos2);
                   vec4 color3 = texture(cube, pos3);
                   vec4 color4 = texture(cube, pos4);
                   vec4 color5 = texture(cube, pos5);
                   vec4 color6 = texture(cube, pos6);
                   vec4 color7 = texture(cube, pos7);
                   vec4 color8 = texture(cube, pos8);
              \s
                   vec4 color13 = mix(color1, color3, dVec.r);
                   vec4 color24 = mix(color2, color4, dVec.r);
                   vec4 color57 = mix(color5, color7, dVec.r);
                   vec4 color68 = mix(color6, color8, dVec.r);
              \s
                   vec4 colorFor1 = mix(color13, color24, dVec.g);
                   vec4 colorFor2 = mix(color57, color68, dVec.g);
              \s
                   return mix(colorFor1, colorFor2, dVec.b);
               }
              \s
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
               }""";

    /**
     * The share of aiResult here depends only on colour. shadowsMask is the lookup image's value
     * at the original's own colour, and its red channel alone decides how much aiResult replaces
     * the original; no spatial mask takes part. If the lookup returns red 0.25 for a pixel's
     * colour, the output is 0.75·original + 0.25·aiResult, and a lookup that is black at that
     * colour keeps the original. Every other source that reads uMixupColorTexture computes
     * shadowsMask the same way, so a given original colour gets the same weight in each.
     */
    public static final String shadowsMixFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * After the same median core come two stacked lookups: skin recolouring by skinMask.r, then
     * blush, which reads the skin-recoloured colour, by blushMask.r. The lips layers follow.
     * uLipsTexture1 replaces any pixel whose luma does not exceed its own, uLipsTexture2 is
     * composited by its alpha, and uAverageColor is scaled by uLipsAverageColorMaskTexture.r and
     * applied through a 0.5 lighter-colour step. No lookup follows the lips layers here, so their
     * colours reach the output as blended. uAverageColor is a vec4, and its alpha takes part in
     * both mixes.
     */
    public static final String skinLipsFragmentShader = """
        #version 300 es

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
                  \s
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
                  \s
                   fragColor = result;
               }""";

    /**
     * Four stacked lookups (lips, lips contour darker, lips contour lighter, eyebrows) come first,
     * then two textured layers. This blendOverlay runs on alpha too; for an opaque base the alpha
     * comes out 1 whatever the eyes texel's alpha. Result 0.3 under eyes 0.6 gives 2·0.3·0.6 =
     * 0.36, and result 0.7 gives 1 − 2·0.3·0.4 = 0.76; eyesTexture.a at 0.5 then keeps half of
     * that change. The glare screen runs at opacity 1, so glareTexture.a alone sets its strength;
     * a glare of 0.5 over 0.6 screens to 0.8.
     */
    public static final String eyesGlareFragmentShader = """
        #version 300 es

               precision mediump float;
              \s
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
              \s
               in vec2 vTexCoord;
              \s
               out vec4 fragColor;
              \s
               vec4 cubeMix(vec4 color, sampler2D cube) {
                   vec3 selectablePosLow = vec3(0.);
                   vec3 selectablePosHigh = vec3(0.);
                   vec3 dVec = vec3(0.);
              \s
                   selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosLow.b = floor(color.b * 15.) / 16.;
              \s
                   selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
                   selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
                   selectablePosHigh.b = ceil(color.b * 15.) / 16.;
              \s
                   dVec.r = fract(color.r * 15.);
                   dVec.g = fract(color.g * 15.);
                   dVec.b = fract(color.b * 15.);
              \s
                   highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
                   highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
                   highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
                   highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
                   highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
              \s
                   vec4 color1 = texture(cube, pos1);
                   vec4 color2 = texture(cube, pos2);
                   vec4 color3 = texture(cube, pos3);
                   vec4 color4 = texture(cube, pos4);
                   vec4 color5 = texture(cube, pos5);
                   vec4 color6 = texture(cube, pos6);
                   vec4 color7 = texture(cube, pos7);
                   vec4 color8 = texture(cube, pos8);
              \s
                   vec4 color13 = mix(color1, color3, dVec.r);
                   vec4 color24 = mix(color2, color4, dVec.r);
                   vec4 color57 = mix(color5, color7, dVec.r);
                   vec4 color68 = mix(color6, color8, dVec.r);
              \s
                   vec4 colorFor1 = mix(color13, color24, dVec.g);
                   vec4 colorFor2 = mix(color57, color68, dVec.g);
              \s
                   return mix(colorFor1, colorFor2, dVec.b);
               }
              \s
               float blendOverlay(float base, float blend) {
                   return base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend));
               }

               vec4 blendOverlay(vec4 base, vec4 blend) {
                   return vec4(blendOverlay(base.r, blend.r), blendOverlay(base.g, blend.g), blendOverlay(base.b, blend.b), blendOverlay(base.a, blend.a));
               }
              \s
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
                  \s
                   fragColor = result;
               }""";

    /**
     * Here the base is beforeAiResult, not the original; uOriginalTexture only decides the lookup
     * weight shadowsMask. The two steps give beforeAiResult + mixupMask.r × shadowsMask.r ×
     * (aiResult − beforeAiResult), so 1 × 0.6 moves 60% of the way to aiResult. The clarity of
     * aiResult is then blended by unsharpMask.r with no shadowsMask factor. Where unsharpMask is
     * 1, the sharpened colour replaces the mixup even where shadowsMask is 0. The trailing \s
     * after the clarity line only keeps the spaces in the string.
     */
    public static final String unsharpMixupFragmentShader = """
        #version 300 es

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
                   vec4 unsharp = clarity(uAiResultTexture, uResolution);           \s
                   result = mix(result, unsharp, unsharpMask.r);
                   fragColor = result;
               }""";

    /**
     * The median sequence gets an extra medianR60 pass: blendLighterColor at 0.3, then a 0.3 mix.
     * This moves a pixel to 0.49·c + 0.51·m60 where medianR60 is brighter by luma, and to 0.7·c +
     * 0.3·m60 where it is not. cleanSkinMask.r then gates all of it against the original.
     * uLipsTexture is blended by its red channel rather than its alpha, then gated by lipsMask.r.
     * The highlighter lookup recolours the current result. The contour step always applies at 0.7
     * of contourDarkMask.r, so a full mask reaches only 70% of the lookup colour.
     */
    public static final String cleanSkinContourFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * aiResult is recoloured through uAfterColorTexture and blended back by afterMask.r. Both arms
     * of blendLinearLight reduce to clamp(base + 2·blend − 1, 0, 1) per channel, alpha included: a
     * blend of 0.5 keeps base, 0.6 adds 0.2, and 0.3 subtracts 0.4. The lips contour term lays the
     * recoloured high pass of aiResult onto original, not onto result, and 0.5 × lipsContourMask.r
     * caps it at half strength. shadowsMask.r weights both the mixup and its blend, so 0 keeps
     * result and 1 gives mix(original, aiResult, mixupMask.r). A second blur at uBlurRadius2 adds
     * detail, gated by sharperMask.r.
     */
    public static final String sharperLinearLightFragmentShader = """
        #version 300 es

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
                  \s
                   result = mix(result, lipsContour, 0.5 * lipsContourMask.r);
                   vec4 mixup = mix(original, aiResult, mixupMask.r);
                   mixup = mix(original, mixup, shadowsMask.r);
                   result = mix(result, mixup, shadowsMask.r);
                   vec4 sharperBlur = gaussBlur(vTexCoord, aiResult, uResolution, uBlurRadius2, uAiResultTexture);
                   vec4 sharper = highPass(aiResult, sharperBlur);
                   sharper = cubeMix(sharper, uHighPassColorTexture);
                   sharper = blendLinearLight(result, sharper, 1.0);
                   result = mix(result, sharper, sharperMask.r);
                  \s
                   fragColor = result;
               }""";

    /**
     * A single lighter-colour step at 0.5: where median40 has luma at least equal to the
     * original's, the pixel moves halfway toward median40; otherwise it stays. cleanSkinMask.r
     * then scales that change. With median40 brighter and a mask of 0.5, the pixel ends a quarter
     * of the way to median40, since 0.5 × 0.5 = 0.25. Where the mask is 0, or median40 is darker,
     * the output equals the original, including alpha.
     */
    public static final String cleanSkinLighterFragmentShader = """
        #version 300 es

               precision mediump float;

               uniform sampler2D uOriginalTexture;
               uniform sampler2D uMedianR40Texture;
               uniform sampler2D uCleanSkinMaskTexture;
              \s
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
                  \s
                   vec4 result = blendLighterColor(original, median40, 0.5);\s
                   result = mix(original, result, cleanSkinMask.r);
                   fragColor = result;
               }""";

    /**
     * This merges two masks into a hard 0-or-1 mask. Each channel of the sum is clamped to 0..1
     * and then thresholded at 0.5: 0.3 + 0.3 = 0.6 becomes 1, 0.2 + 0.2 = 0.4 becomes 0, and a
     * channel reaching exactly 0.5 counts as 1. Alpha goes through the same test, so two opaque
     * inputs give alpha 1. Red, green and blue are tested separately, so the output channels can
     * differ where the inputs' channels do.
     */
    public static final String faceContourMaskFragmentShader = """
        #version 300 es

               precision mediump float;

               uniform sampler2D uFaceContourMaskTexture;
               uniform sampler2D uSkinMaskTexture;
              \s
               in vec2 vTexCoord;

               out vec4 fragColor;

               void main() {
                   vec4 faceContourMask = texture(uFaceContourMaskTexture, vTexCoord);
                   vec4 skinMask = texture(uSkinMaskTexture, vTexCoord);
                   fragColor = step(0.5, clamp(faceContourMask + skinMask, 0.0, 1.0));
               }""";

    /**
     * Both detail layers come from beforeAiResult but land on aiResult. Each is the high pass of
     * beforeAiResult against a blur of uBlurRadius1 or uBlurRadius2 pixels, recoloured through the
     * same uHighPassColorTexture lookup. blendLinearLight adds 2·blend − 1 to the base and clamps
     * to 0..1, so a recoloured 0.55 lifts a channel by 0.1. The first layer is applied to aiResult
     * and gated by highPass3Mask.r. The second is applied on top of that output, not on aiResult,
     * and gated by highPass7Mask.r, so where both masks are 1 the two lifts add up. With both
     * masks at 0 the output is aiResult.
     */
    public static final String highPassSharpenFragmentShader = """
        #version 300 es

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
                  \s
                   vec4 blur7 = gaussBlur(vTexCoord, beforeAiResult, uResolution, uBlurRadius2, uBeforeAiResultTexture);
                   vec4 highPass7 = highPass(beforeAiResult, blur7);
                   highPass7 = cubeMix(highPass7, uHighPassColorTexture);
                   highPass7 = blendLinearLight(highPass3, highPass7, 1.0);
                   vec4 result = mix(highPass3, highPass7, highPass7Mask.r);
                  \s
                   fragColor = result;
               }""";

    /**
     * cubeMix125 is the same trilinear lookup on a 25-step grid: red picks one of 25 columns 1/25
     * wide, blue one of 25 bands, and green one of 25 rows 1/625 tall within a band. blend picks a
     * formula by mode; main uses only Difference and Multiply, both at opacity 1. Difference also
     * acts on alpha, so two opaque inputs give alpha 0, and Multiply keeps it at 0. For original
     * 0.6, median50 0.5 and concealMask1 0.8, the product is 0.1 × 0.8 = 0.08, and its index 0.08
     * × 24 = 1.92 mixes cells 1 and 2 at weight 0.92. The output alpha comes from the lookup
     * texels.
     */
    public static final String concealBlendFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * This keeps the brightest sample by luma in a square of side 2·uRadius + 1 texels around the
     * pixel, stepping one texel at a time via 1/uResolution. A candidate replaces the running
     * maximum when its luma is at least as high, so among equal-luma samples the one visited later
     * wins. The centre is read once up front and again inside the loop. uRadius 2 gives 25 loop
     * reads and 10 gives 441, so cost grows with the square of the radius. A fractional radius
     * such as 1.5 visits −1.5, −0.5, 0.5 and 1.5 on each axis. A negative radius skips the loop
     * and returns the centre.
     */
    public static final String maxFilterFragmentShader = """
        #version 300 es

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
               }""";

    /**
     * gaussBlur here walks 8 directions 45° apart over 8 rings, 64 taps, and divides by 8 × 8 + 1
     * = 65, with step2's own pixel as the extra sample. The blurred step2 is clamped before its
     * lookup, so cubeMix stays inside its grid. finalMask.r equals original.r where concealMask2.r
     * is 0, and the lookup's red where it is 1. With finalMask.r at 1, the lighter-colour and
     * Normal 0.5 steps give median50 where median50 is brighter by luma, and the average of the
     * original and median50 elsewhere. Soft Light at 0.6 then mixes in concealTexture, and alpha
     * becomes 0.6 + 0.4·result.a.
     */
    public static final String concealIntensiveFragmentShader = """
        #version 300 es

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
                  \s
                   vec4 finalMask = gaussBlur(vTexCoord, step2Texture, uResolution, uRadius, uStep2Texture);
                   finalMask = clamp(finalMask, 0.0, 1.0);
                   finalMask = cubeMix(finalMask, uConcealIntensiveColorTexture);
                   finalMask = mix(original, finalMask, concealMask2.r);
                  \s
                   vec4 result = blend(original, medianR50, 1.0, 2);
                   result = mix(original, result, finalMask.r);
                   result = blend(result, medianR50, 0.5, 3);
                   result = mix(original, result, finalMask.r);
                   vec4 result2 = mix(result, concealTexture, finalMask.r);
                   result = blend(result, result2, 0.6, 4);

                   fragColor = result;
               }""";

    /**
     * This is the same blend as mightBlendFragmentShader under different names: the second image
     * is uAiResultTexture and its weight is uMaxMight, so each source needs its own uniform
     * lookups. uMaxMight 0 returns the original, 1 returns aiResult, and 0.25 gives 0.75·original
     * + 0.25·aiResult on all four channels. Because mix does not clamp, a weight above 1 pushes
     * past aiResult.
     */
    public static final String maxMightBlendFragmentShader = """
        #version 300 es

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
               }""";
}
