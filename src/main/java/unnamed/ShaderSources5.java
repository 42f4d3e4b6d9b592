/*
 * GLSL ES 3.00 source strings for a textured-quad pipeline: two vertex shaders place a quad scaled
 * by uScaleRatio and pass texture coordinates on, and the fragment shaders either blend an
 * original image with effect images through masks or build, grow, soften and combine those masks.
 * Mask shaders read the red channel or the strongest channel of their inputs and write the mask
 * into every output channel, so one pass's output can be sampled as the next pass's mask. Nothing
 * here compiles the sources or sets their uniforms.
 */
package unnamed;

import kotlin.Lazy;

public abstract class ShaderSources5 {
    public static final Lazy lazyDefault = LazyFactory2.create(LazyMode.NONE, new IndexedSupplier(13));

    /**
     * Turns v into 1 - v so an image stored with its rows in the opposite order appears upright;
     * uScaleRatio scales the quad per axis, e.g. (0.5, 1.0) makes a full-screen quad half as wide.
     */
    public static final String vertexShaderFlipY = "#version 300 es\n\n       precision highp float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }";

    /**
     * Plain texture copy; colour math runs at lowp, but vTexCoord is declared highp so the
     * interpolated coordinate keeps highp precision.
     */
    public static final String textureFragmentShader = "#version 300 es\n\n       precision lowp float;\n\n       uniform sampler2D uTexture;\n\n       in highp vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           fragColor = texture(uTexture, vTexCoord);\n       }";

    /**
     * Same as vertexShaderFlipY but leaves texture coordinates as given, at mediump instead of
     * highp.
     */
    public static final String vertexShaderPassthrough = "#version 300 es\n\n       precision mediump float;\n       \n       in vec2 aPosition;\n       in vec2 aTexCoord;\n       \n       out vec2 vTexCoord;\n       \n       uniform vec2 uScaleRatio;\n       \n       void main() {\n           vTexCoord = aTexCoord;\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }";

    /**
     * Moves original toward effect by the skin mask's red channel times uOpacity: mask 1 with
     * opacity 0.5 gives an even mix, mask 0 leaves the original untouched, and alpha is blended
     * along with colour.
     */
    public static final String skinEffectFragmentShader = "#version 300 es\n\n       precision mediump float;\n       \n       uniform sampler2D uOriginalTexture;\n       uniform sampler2D uSkinMask;\n       uniform sampler2D uEffectTexture;\n       uniform float uOpacity;\n       \n       in vec2 vTexCoord;\n       \n       out vec4 fragColor;\n       \n       void main() {\n           vec4 original = texture(uOriginalTexture, vTexCoord);\n           vec4 skinMask = texture(uSkinMask, vTexCoord);\n           vec4 effect = texture(uEffectTexture, vTexCoord);\n           fragColor = mix(original, effect, skinMask.r * uOpacity);\n       }";

    /**
     * Writes two outputs, so the target framebuffer needs two colour attachments: location 0 gets
     * the composite and location 1 the dilated skin mask as grey with alpha 1. iterativeDilate
     * takes maxima over squares of radius 2 through 6, 25+49+81+121+169 = 445 fetches per
     * fragment, with sample positions clamped to 0.001..0.999 and one texel taken as
     * 1/uResolution, so uResolution must be in pixels. softLight uses step(0.5, blend) to choose
     * its dark or light formula per channel. uMusclesOpacity 1 keeps the muscle texture as is, 0
     * keeps the full noise soft-light over it.
     */
    public static final String muscleSoftLightFragmentShader = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uOriginalTexture;\n       uniform sampler2D uSkinMask;\n       uniform sampler2D uNoiseTexture;\n       uniform sampler2D uMusclesTexture;\n       uniform vec2 uResolution;\n       uniform float uMusclesOpacity;\n\n       in vec2 vTexCoord;\n       layout(location = 0) out vec4 fragColor;\n       layout(location = 1) out vec4 fragDilatedMask;\n\n       const int DILATION_PASSES = 5;\n       const int BASE_RADIUS = 2;\n\n       float iterativeDilate(vec2 uv, sampler2D maskTex) {\n           float dilatedValue = texture(maskTex, uv).r;\n\n           for (int pass = 0; pass < DILATION_PASSES; pass++) {\n               int radius = BASE_RADIUS + pass;\n               vec2 pixelSize = 1.0 / uResolution;\n               float maxValue = 0.0;\n               \n               for (int x = -radius; x <= radius; x++) {\n                   for (int y = -radius; y <= radius; y++) {\n                       vec2 offset = vec2(x, y) * pixelSize;\n                       vec2 sampleUV = clamp(uv + offset, 0.001, 0.999);\n                       maxValue = max(maxValue, texture(maskTex, sampleUV).r);\n                   }\n               }\n               dilatedValue = max(dilatedValue, maxValue);\n           }\n           \n           return dilatedValue;\n       }\n\n       vec3 softLight(vec3 base, vec3 blend) {\n           vec3 c1 = 1.0 - 2.0 * blend;\n           vec3 c2 = 2.0 * blend - 1.0;\n           return mix(\n               2.0 * base * blend + base * base * c1,\n               sqrt(base) * c2 + 2.0 * base * (1.0 - blend),\n               step(0.5, blend)\n           );\n       }\n\n       vec4 blendSoftLight(vec4 base, vec4 blend) {\n           return vec4(softLight(base.rgb, blend.rgb), base.a);\n       }\n\n       vec4 blendSoftLight(vec4 base, vec4 blend, float opacity) {\n           return (blendSoftLight(base, blend) * opacity + base * (1.0 - opacity));\n       }\n       \n       void main() {\n           vec4 original = texture(uOriginalTexture, vTexCoord);\n           vec4 skinMask = texture(uSkinMask, vTexCoord);\n           vec4 noise = texture(uNoiseTexture, vTexCoord);\n           vec4 muscles = texture(uMusclesTexture, vTexCoord);\n           \n           float dilatedMask = iterativeDilate(vTexCoord, uSkinMask);\n           \n           vec4 noiseComposite = blendSoftLight(muscles, noise);\n       \n           noiseComposite = mix(noiseComposite, muscles, uMusclesOpacity);\n           \n           vec4 result = mix(original, noiseComposite, dilatedMask);\n       \n           fragColor = result;\n           fragDilatedMask = vec4(vec3(dilatedMask), 1.0);\n       }";

    /**
     * Same blend as skinEffectFragmentShader but weighted by the red channel of uDilatedMask, a
     * mask in the form written to the second output of muscleSoftLightFragmentShader; mask 0.8
     * with opacity 0.5 takes 40% of the effect.
     */
    public static final String maskedEffectFragmentShader = "#version 300 es\n       precision highp float;\n       \n       uniform sampler2D uOriginalTexture;\n       uniform sampler2D uEffectTexture;\n       uniform sampler2D uDilatedMask;\n       uniform float uOpacity;\n       \n       in vec2 vTexCoord;\n       out vec4 fragColor;\n   \n       void main() {\n           vec4 original = texture(uOriginalTexture, vTexCoord);\n           vec4 effect = texture(uEffectTexture, vTexCoord);\n           float dilated = texture(uDilatedMask, vTexCoord).r;\n\n           fragColor = mix(original, effect, dilated * uOpacity);\n       }";

    /**
     * Marks a band along the person mask's outline inside a circle. Each dilation covers the 13
     * integer offsets of length at most 2 and snaps results above 0.5 to 1; multiplying the
     * dilated mask by the dilated inverse gives 1 only where both person and background lie within
     * 2 texels, while deep inside the person the inverse stays 0. Distance to uBellyPoint scales y
     * by height/width, so at 1080x1920 a vertical step counts 1.78 times and the circle stays
     * round on screen; texels beyond uRadius or with product under 0.25 become 0.
     */
    public static final String circleCropFragmentShader = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uPersonMaskTexture;\n       uniform vec2 uResolution;\n       uniform vec2 uBellyPoint;\n       uniform vec2 uTexelSize;\n       uniform float uRadius;\n\n       in vec2 vTexCoord;\n       out vec4 fragColor;\n\n       float dilatePersonMask(vec2 uv, float radius) {\n           float maxColor = texture(uPersonMaskTexture, uv).r;\n           for (float x = -radius; x <= radius; x++) {\n               for (float y = -radius; y <= radius; y++) {\n                   if (length(vec2(x, y)) > radius) continue;\n\n                   vec2 sampleUV = uv + vec2(x, y) * uTexelSize;\n                   maxColor = max(maxColor, texture(uPersonMaskTexture, sampleUV).r);\n               }\n           }\n           if (maxColor > 0.5) maxColor = 1.0;\n\n           return maxColor;\n       }\n\n       float dilateInvertedPersonMask(vec2 uv, float radius) {\n           float maxColor = 1.0 - texture(uPersonMaskTexture, uv).r;\n           for (float x = -radius; x <= radius; x++) {\n               for (float y = -radius; y <= radius; y++) {\n                   if (length(vec2(x, y)) > radius) continue;\n\n                   vec2 sampleUV = uv + vec2(x, y) * uTexelSize;\n                   maxColor = max(maxColor, 1.0 - texture(uPersonMaskTexture, sampleUV).r);\n               }\n           }\n           if (maxColor > 0.5) maxColor = 1.0;\n\n           return maxColor;\n       }\n\n       float computeCircleCrop(vec2 uv) {\n           float dilatedPerson = dilatePersonMask(uv, 2.0);\n           float dilatedInvPerson = dilateInvertedPersonMask(uv, 2.0);\n           float multiply = dilatedPerson * dilatedInvPerson;\n\n           vec2 scale = vec2(1.0, uResolution.y / uResolution.x);\n           float dist = distance(uBellyPoint * scale, uv * scale);\n           return (dist > uRadius || multiply < 0.25) ? 0.0 : multiply;\n       }\n\n       void main() {\n           float maxColor = computeCircleCrop(vTexCoord);\n           if (maxColor > 0.5) maxColor = 1.0;\n           fragColor = vec4(maxColor);\n       }";

    /**
     * Grows a mask by a disc of uDilationRadiusPx texels, clamped to 0..12; at 0 or below the
     * texel's own strongest channel passes through. Loops always span the fixed 12 and skip
     * offsets outside the disc: radius 3.5 gives r2 12.25, so (3,1) at 10 is sampled and (3,2) at
     * 13 is not. The result is the largest sample seen, and the scan stops at the first sample
     * above 0.5, writing 1.
     */
    public static final String dilateMaskFragmentShader = "#version 300 es\n       precision highp float;\n\n       in vec2 vTexCoord;\n       out vec4 fragColor;\n\n       uniform sampler2D uMaskTex;\n       uniform vec2 uTexelSize;\n       uniform float uDilationRadiusPx;\n\n       const int MAX_KERNEL_RADIUS = 12;\n\n       float maskAt(vec2 uv) {\n           vec4 c = texture(uMaskTex, clamp(uv, vec2(0.0), vec2(1.0)));\n           return max(c.a, max(c.r, max(c.g, c.b)));\n       }\n\n       void main() {\n           float radiusPx = min(max(uDilationRadiusPx, 0.0), float(MAX_KERNEL_RADIUS));\n           if (radiusPx <= 0.0) {\n               float m = maskAt(vTexCoord);\n               fragColor = vec4(m);\n               return;\n           }\n\n           float r2 = radiusPx * radiusPx;\n           float outMask = 0.0;\n\n           for (int y = -MAX_KERNEL_RADIUS; y <= MAX_KERNEL_RADIUS; y++) {\n               for (int x = -MAX_KERNEL_RADIUS; x <= MAX_KERNEL_RADIUS; x++) {\n                   float fx = float(x);\n                   float fy = float(y);\n                   float d2 = fx * fx + fy * fy;\n                   if (d2 > r2) continue;\n                   if (abs(fx) > radiusPx || abs(fy) > radiusPx) continue;\n\n                   vec2 uv = vTexCoord + vec2(fx * uTexelSize.x, fy * uTexelSize.y);\n                   outMask = max(outMask, maskAt(uv));\n                   if (maskAt(uv) > 0.5) {\n                       outMask = 1.0;\n                       break;\n                   }\n               }\n               if (outMask > 0.5) break;\n           }\n\n           fragColor = vec4(outMask);\n       }";

    /**
     * Softens a mask with a Gaussian over the same clamped disc, sigma half the radius and weights
     * divided by their sum so a uniform mask stays unchanged; radius 4 gives sigma 2 and offset
     * (2,0) weight exp(-4/8), about 0.61, against 1 at the centre. Coordinates clamp to 0..1, so
     * edge texels repeat, and at radius 0 the strongest channel passes through.
     */
    public static final String blurMaskFragmentShader = "#version 300 es\n       precision highp float;\n\n       in vec2 vTexCoord;\n       out vec4 fragColor;\n\n       uniform sampler2D uMaskTex;\n       uniform vec2 uTexelSize;\n       uniform float uBlurRadiusPx;\n\n       const int MAX_KERNEL_RADIUS = 12;\n\n       float maskAt(vec2 uv) {\n           vec4 c = texture(uMaskTex, clamp(uv, vec2(0.0), vec2(1.0)));\n           return max(c.a, max(c.r, max(c.g, c.b)));\n       }\n\n       void main() {\n           float radiusPx = min(max(uBlurRadiusPx, 0.0), float(MAX_KERNEL_RADIUS));\n           if (radiusPx <= 0.0) {\n               float m = maskAt(vTexCoord);\n               fragColor = vec4(vec3(m), m);\n               return;\n           }\n\n           float r2 = radiusPx * radiusPx;\n           float sigma = max(radiusPx * 0.5, 0.001);\n           float twoSigma2 = 2.0 * sigma * sigma;\n           float sum = 0.0;\n           float weightSum = 0.0;\n\n           for (int y = -MAX_KERNEL_RADIUS; y <= MAX_KERNEL_RADIUS; y++) {\n               for (int x = -MAX_KERNEL_RADIUS; x <= MAX_KERNEL_RADIUS; x++) {\n                   float fx = float(x);\n                   float fy = float(y);\n                   float d2 = fx * fx + fy * fy;\n                   if (d2 > r2) continue;\n                   if (abs(fx) > radiusPx || abs(fy) > radiusPx) continue;\n\n                   float w = exp(-d2 / twoSigma2);\n                   vec2 uv = vTexCoord + vec2(fx * uTexelSize.x, fy * uTexelSize.y);\n                   sum += maskAt(uv) * w;\n                   weightSum += w;\n               }\n           }\n\n           float outMask = (weightSum > 0.0) ? (sum / weightSum) : 0.0;\n           fragColor = vec4(outMask);\n       }";

    /**
     * Keeps mask1 wherever mask2 reaches 0.001 and zeroes it elsewhere; mask2 only gates, so mask1
     * 0.7 stays 0.7 whether mask2 is 0.2 or 1.0, but becomes 0 when mask2 is 0.0005.
     */
    public static final String maskIntersectFragmentShader = "#version 300 es\n       precision highp float;\n\n       in vec2 vTexCoord;\n       out vec4 fragColor;\n\n       uniform sampler2D uMask1Texture;\n       uniform sampler2D uMask2Texture;\n\n       float sampleMask(sampler2D tex, vec2 uv) {\n           return texture(tex, clamp(uv, vec2(0.0), vec2(1.0))).r;\n       }\n\n       void main() {\n           float mask1 = sampleMask(uMask1Texture, vTexCoord);\n           float mask2 = sampleMask(uMask2Texture, vTexCoord);\n           fragColor = vec4(mask1 * step(0.001, mask2));\n       }";

    /**
     * Per-texel maximum of the two masks' red channels, e.g. 0.3 and 0.8 give 0.8, written to all
     * four output channels.
     */
    public static final String maskUnionFragmentShader = "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uMask1Texture;\n       uniform sampler2D uMask2Texture;\n       \n       in vec2 vTexCoord;\n       out vec4 fragColor;\n\n       float sampleMask(sampler2D tex, vec2 uv) {\n           return texture(tex, clamp(uv, vec2(0.0), vec2(1.0))).r;\n       }\n\n       void main() {\n           float mask1 = sampleMask(uMask1Texture, vTexCoord);\n           float mask2 = sampleMask(uMask2Texture, vTexCoord);\n           fragColor = vec4(max(mask1, mask2));\n       }";
}
