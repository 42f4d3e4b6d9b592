/*
 * Holds GLSL ES 3.00 vertex and fragment shader sources as compile-time strings for masked
 * skin-retouching passes, plus a lazily built set of sources from SkinShadersSourcesFactory. Each
 * pass reads the image through vTexCoord, which one of the two vertex shaders fills in. It
 * computes an effect colour (blur, colour lookup table, average colour or composite) and blends
 * that colour into the original with mix. The blend is gated by the red channel of a mask texture
 * and by one or two strength uniforms. The caller must compile each fragment shader with a vertex
 * shader that writes vTexCoord, then bind every sampler and uniform the shader declares before
 * drawing.
 */
package com.telvivo.m2.rendering.sources.effect

import com.telvivo.m2.core_common.model.SkinShadersSourcesFactory

/**
 * This lazy initialiser uses no synchronisation, so the first read must not race with reads from
 * another thread. The result fragment shader is paired with RESULT_VERTEX, which flips the image
 * vertically, not with COMMON_VERTEX.
 */
val skinShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    // Creates a SkinShadersSourcesFactory and calls it straight away through its invoke operator.
    // The lambda runs on the first read of skinShadersSources, and later reads return the stored
    // result, so the whole cost of the factory falls on that first read. If the factory throws,
    // lazy stores nothing, and the next read runs the lambda again.
    SkinShadersSourcesFactory()()
}

/**
 * Positions are scaled per axis by uScaleRatio, with z fixed at 0 and w at 1. For example,
 * aPosition (1, -1) with uScaleRatio (0.5, 1) lands at clip position (0.5, -1). The texture flip
 * turns aTexCoord.y 0.0 into 1.0 and 0.25 into 0.75, while x passes through unchanged. Attribute
 * names aPosition and aTexCoord must match whatever the caller binds its vertex buffers to.
 */
const val RESULT_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }       """

/**
 * Copies uTexture at vTexCoord to the output unchanged, alpha included. It has no mask or strength
 * uniform, so it only presents a texture that earlier passes have already produced.
 */
const val RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
      
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

/**
 * Matches RESULT_VERTEX except that texture coordinates pass through unflipped. Use it when the
 * output must keep the same orientation as the input texture. Every effect fragment shader here
 * declares "in vec2 vTexCoord", so any of them links with this shader. For example, aPosition (1,
 * 1) with uScaleRatio (0.8, 1) gives gl_Position (0.8, 1, 0, 1).
 */
const val COMMON_VERTEX = """#version 300 es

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
 * Blurs by sampling uTexture on rings around vTexCoord. The angle d advances by 2π/5 and the ring
 * fraction i advances by 0.2 up to 1.0. The sum is then divided by a fixed 26, which is
 * Quality*Directions plus the centre sample passed in as inputvec. Radius is uSize divided by
 * uResolution, so uSize is a pixel distance, and both components of uResolution must be nonzero.
 * For example, uSize 10 at 1000x500 gives a radius of (0.01, 0.02) in texture units. The output
 * alpha is averaged as well.
 */
const val SMOOTH_EFFECT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uSize;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size) {
           float Directions = 5.0;
           float Quality = 5.0;
           vec2 Radius = (size / resolution.xy);
           float PiBlur = 6.28318530718;

           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputvec += texture(uTexture, uv + vec2(cos(d), sin(d)) * Radius * i);
               }
           }
           inputvec /= Quality * Directions + 1.0;
           return inputvec;
       }

       vec4 smoothTexture(vec4 original, vec2 resolution, float size) {
           vec4 cuberesult = gaussBlur(vTexCoord, original, resolution, size);
           return cuberesult;
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           fragColor = smoothTexture(original, uResolution, uSize);
       }"""

/**
 * Combines the two mix calls into original + (smooth - original) * mask.r * uBaseMight * uMight.
 * For example, mask.r 0.5, uBaseMight 0.8 and uMight 0.5 give a weight of 0.2, so the output is
 * 80% original and 20% smoothed. The mix function does not clamp, so a strength product above 1 or
 * below 0 extrapolates past either colour. It reads the blurred image as a separate texture, so
 * the pass that fills uSmoothTexture must run first.
 */
const val SMOOTH_RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uSmoothTexture;
       uniform float uBaseMight;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;


       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 smoothTexture = texture(uSmoothTexture, vTexCoord);
           vec4 result = mix(original, smoothTexture, mask.r);
           fragColor = mix(original, result, uBaseMight * uMight);
       }"""

/**
 * cubeMix treats the lookup texture as an 8x8 grid of tiles on a 512-pixel side, which is why the
 * code uses 0.125 = 1/8 and cubeSize 512. Blue times 63 picks two neighbouring tiles out of 64,
 * numbered row by row. Red and green place the sample inside each tile, inset by half a texel, and
 * fract(blue*63) blends the two samples. For example, b = 0.5 gives 31.5, so tile 31 (column 7,
 * row 3) and tile 32 (column 0, row 4) are blended half and half. The output mixes uMainCube's
 * colour into the original by mask.r * uBaseMight * uMight.
 */
const val ANTI_REDNESS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uBaseCube;
       uniform sampler2D uMainCube;
       uniform float uBaseMight;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 baseCubeRes = mix(vec4(.0), cubeMix(original, uBaseCube) * mask.r, 1.);
           vec4 mainCubeRes = cubeMix(original, uMainCube);
           vec4 result = mix(original, mainCubeRes, mask.r);
           fragColor = mix(original, result, uBaseMight * uMight);
       }"""

/**
 * Uses the same cubeMix lookup as ANTI_REDNESS_FRAGMENT with a single table uCube, and gates it by
 * mask.r * uBaseMight * uMight. The input is clamped to 0..1 first, so out-of-range colours hit
 * the edge tiles. For example, b = 1.0 gives 63, so floor and ceil both pick tile 63 (column 7,
 * row 7) and fract is 0, meaning one effective lookup. At b = 0.0 the blend uses only tile 0 in
 * the top-left corner.
 */
const val SOFT_LIGHT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform float uBaseMight;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 cubeRes = cubeMix(original, uCube);
           vec4 result = mix(original, cubeRes, mask.r);
           fragColor = mix(original, result, uBaseMight * uMight);
       }"""

/**
 * Has the same lookup and mask step as SOFT_LIGHT_FRAGMENT, but the strength is uMight alone, with
 * no uBaseMight factor. For example, mask.r 1.0 and uMight 0.3 give 70% original and 30% table
 * colour. Where mask.r is 0 the pixel stays original whatever uMight is.
 */
const val SATURATION_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 cubeRes = cubeMix(original, uCube);
           vec4 result = mix(original, cubeRes, mask.r);
           fragColor = mix(original, result, uMight);
       }"""

/**
 * The sign of uMight picks the table and its magnitude sets the strength. uMight -0.4 samples
 * uCubeMinus with a weight of 0.4, while 0.4 samples uCubePlus with the same weight. At exactly 0
 * the else branch samples uCubePlus, but the weight is 0, so the original comes back unchanged.
 * Only one table is sampled per pixel. Both samplers are declared, though, so both need a texture
 * unit assigned before drawing.
 */
const val TWO_COLORS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCubeMinus;
       uniform sampler2D uCubePlus;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;


       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 cubeResult = vec4(.0);
           float mightResult = uMight;
           if (uMight < .0) {
               cubeResult = cubeMix(original, uCubeMinus);
               mightResult = -uMight;
           } else {
               cubeResult = cubeMix(original, uCubePlus);
           }
           vec4 result = mix(original, cubeResult, mask.r);
           fragColor = mix(original, result, mightResult);
       }"""

/**
 * Runs three blends in order. First the lookup result from uCube is pulled toward uAverageColor by
 * uAverageMight. That is then blended into the original by mask.r, and finally by uBaseMight *
 * uMight. For example, uAverageMight 0.25 makes the corrected colour 75% table and 25% average,
 * alpha included. With mask.r 1 and a strength product of 0.5, the output is half that colour and
 * half the original. uAverageColor is a vec4, so its fourth component also feeds into the output
 * alpha.
 */
const val EVEN_TONE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform vec4 uAverageColor;
       uniform float uAverageMight;
       uniform float uBaseMight;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 cubeRes = cubeMix(original, uCube);
           vec4 mixWithAverage = mix(cubeRes, uAverageColor, uAverageMight);
           vec4 result = mix(original, mixWithAverage, mask.r);
           fragColor = mix(original, result, uBaseMight * uMight);
       }"""

/**
 * The result in main ignores the lookup table and blends the flat uAverageColor into the original
 * by mask.r, then by uBaseMight * uMight. For example, mask.r 1, uBaseMight 0.5 and uMight 0.6
 * give a weight of 0.3, so the output is 70% original and 30% average colour. Pixels outside the
 * mask keep their own colour, and the output alpha also moves toward uAverageColor.a by the same
 * weight.
 */
const val MATTE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform vec4 uAverageColor;
       uniform float uBaseMight;
       uniform float uMight;

       in vec2 vTexCoord;

       out vec4 fragColor;

       vec4 cubeMix(vec4 original, sampler2D cube) {
           vec4 textureColor = original;
           textureColor = clamp(textureColor, 0.0, 1.0);
           float blueColor = textureColor.b * 63.0;
           vec2 quad1;
           quad1.y = floor(floor(blueColor) / 8.0);
           quad1.x = floor(blueColor) - (quad1.y * 8.0);

           vec2 quad2;
           quad2.y = floor(ceil(blueColor) / 8.0);
           quad2.x = ceil(blueColor) - (quad2.y * 8.0);

           vec2 texPos1;
           float cubeSize = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);

           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           return mix(newColor1, newColor2, fract(blueColor));
       }

       vec3 linearLight(in vec3 src, in vec3 dst) {
           return clamp(2.0 * src + dst - 1.0, 0.0, 1.0);
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 result = mix(original, uAverageColor, mask.r);
           fragColor = mix(original, result, uBaseMight * uMight);
       }"""


// Skin pixels brighter than the average colour, mapped through the glare LUT.
const val EVEN_SKIN_GLARE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uGlareCube;
       uniform vec4 uAverageColor;

       in vec2 vTexCoord;
       out vec4 fragColor;

       vec4 applyCube(vec4 color, sampler2D cube) {
           vec3 lo = vec3(0.);
           vec3 hi = vec3(0.);
           vec3 t  = vec3(0.);

           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;
           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;
           lo.b = floor(color.b * 15.) / 16.;

           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;
           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;
           hi.b = ceil(color.b * 15.) / 16.;

           t.r = fract(color.r * 15.);
           t.g = fract(color.g * 15.);
           t.b = fract(color.b * 15.);

           vec2 uv[8];
           uv[0] = vec2(lo.r, lo.g + lo.b);
           uv[1] = vec2(lo.r, hi.g + lo.b);
           uv[2] = vec2(hi.r, lo.g + lo.b);
           uv[3] = vec2(hi.r, hi.g + lo.b);
           uv[4] = vec2(lo.r, lo.g + hi.b);
           uv[5] = vec2(lo.r, hi.g + hi.b);
           uv[6] = vec2(hi.r, lo.g + hi.b);
           uv[7] = vec2(hi.r, hi.g + hi.b);

           vec4 s[8];
           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);

           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);
           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);
           return mix(a, b, t.b);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           float skinAlpha = texture(uSkinMask, vTexCoord).r;

           vec3 residual = clamp(original.rgb - uAverageColor.rgb, 0.0, 1.0) * skinAlpha;

           fragColor = applyCube(vec4(residual, 1.0), uGlareCube);
       }"""

// Skin pixels darker than the average colour, mapped through the shadow LUT.
const val EVEN_SKIN_SHADOW_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uShadowCube;
       uniform vec4 uAverageColor;

       in vec2 vTexCoord;
       out vec4 fragColor;

       vec4 applyCube(vec4 color, sampler2D cube) {
           vec3 lo = vec3(0.);
           vec3 hi = vec3(0.);
           vec3 t  = vec3(0.);

           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;
           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;
           lo.b = floor(color.b * 15.) / 16.;

           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;
           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;
           hi.b = ceil(color.b * 15.) / 16.;

           t.r = fract(color.r * 15.);
           t.g = fract(color.g * 15.);
           t.b = fract(color.b * 15.);

           vec2 uv[8];
           uv[0] = vec2(lo.r, lo.g + lo.b);
           uv[1] = vec2(lo.r, hi.g + lo.b);
           uv[2] = vec2(hi.r, lo.g + lo.b);
           uv[3] = vec2(hi.r, hi.g + lo.b);
           uv[4] = vec2(lo.r, lo.g + hi.b);
           uv[5] = vec2(lo.r, hi.g + hi.b);
           uv[6] = vec2(hi.r, lo.g + hi.b);
           uv[7] = vec2(hi.r, hi.g + hi.b);

           vec4 s[8];
           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);

           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);
           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);
           return mix(a, b, t.b);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           float skinAlpha = texture(uSkinMask, vTexCoord).r;
           vec3 residual = clamp(uAverageColor.rgb - original.rgb, 0.0, 1.0) * skinAlpha;
           fragColor = applyCube(vec4(residual, 1.0), uShadowCube);
       }"""

// Original colour premultiplied by the skin mask, with the mask as alpha.
const val EVEN_SKIN_SKIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;

       in vec2 vTexCoord;
       out vec4 fragColor;

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           float skinAlpha = texture(uSkinMask, vTexCoord).r;
           fragColor = vec4(original.rgb * skinAlpha, skinAlpha);
       }"""

// Body composite: blurred skin over the original plus high-pass detail (linear light),
// mixed into the original by effect strength, glare/shadow mask and skin mask.
const val EVEN_SKIN_BODY_COMPOSITE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uBlurredGlare;
       uniform sampler2D uBlurredShadow;
       uniform sampler2D uBlurredSkin;
       uniform sampler2D uBlurredHighPass;
       uniform sampler2D uHighPassCube;
       uniform float uEffectMight;

       in vec2 vTexCoord;
       out vec4 fragColor;

       vec4 applyCube(vec4 color, sampler2D cube) {
           vec3 lo = vec3(0.);
           vec3 hi = vec3(0.);
           vec3 t  = vec3(0.);

           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;
           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;
           lo.b = floor(color.b * 15.) / 16.;

           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;
           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;
           hi.b = ceil(color.b * 15.) / 16.;

           t.r = fract(color.r * 15.);
           t.g = fract(color.g * 15.);
           t.b = fract(color.b * 15.);

           vec2 uv[8];
           uv[0] = vec2(lo.r, lo.g + lo.b);
           uv[1] = vec2(lo.r, hi.g + lo.b);
           uv[2] = vec2(hi.r, lo.g + lo.b);
           uv[3] = vec2(hi.r, hi.g + lo.b);
           uv[4] = vec2(lo.r, lo.g + hi.b);
           uv[5] = vec2(lo.r, hi.g + hi.b);
           uv[6] = vec2(hi.r, lo.g + hi.b);
           uv[7] = vec2(hi.r, hi.g + hi.b);

           vec4 s[8];
           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);

           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);
           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);
           return mix(a, b, t.b);
       }

       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           float skinAlpha = texture(uSkinMask, vTexCoord).r;

           // 1) Result mask = Darken(blurredGlare, blurredShadow). 
           //    Per-channel min; we sample the red channel downstream so a vec3 min is enough.
           vec3 bGlare  = texture(uBlurredGlare,  vTexCoord).rgb;
           vec3 bShadow = texture(uBlurredShadow, vTexCoord).rgb;
           float resultMask = min(bGlare.r, bShadow.r);

           // 2) Body algorithm step 1: blurred skin Porter-Duff "over" original (premultiplied).
           vec4 bSkin = texture(uBlurredSkin, vTexCoord);
           vec3 step1 = bSkin.rgb + original.rgb * (1.0 - bSkin.a);

           // 3) High-pass donor: small-radius blur composited over original.
           vec4 bHp = texture(uBlurredHighPass, vTexCoord);
           vec3 hpDonor = bHp.rgb + original.rgb * (1.0 - bHp.a);

           // 4) High-pass detail: original − donor + 0.5 (clamped), then high-pass color cube.
           vec3 hpDiffRGB = clamp(original.rgb - hpDonor + vec3(0.5), 0.0, 1.0);
           vec3 hpCubeRGB = applyCube(vec4(hpDiffRGB, 1.0), uHighPassCube).rgb;

           // 5) Linear Light composite: hpResult over step1.
           //    Linear-Light formula: R = clamp(B + 2S − 1, 0, 1).
           vec3 algoRGB = clamp(step1 + 2.0 * hpCubeRGB - 1.0, 0.0, 1.0);

           // 6) Apply alpha gate: 0.7 (effectMight) * resultMask * skinMask.
           float gate = uEffectMight * resultMask * skinAlpha;
           fragColor = vec4(mix(original.rgb, algoRGB, gate), 1.0);
       }"""


// Mixes the effect texture into the original by mask.r * strength.
const val EVEN_SKIN_RESULT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uEffectTexture;
       uniform float uMight;

       in vec2 vTexCoord;
       out vec4 fragColor;

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 effect = texture(uEffectTexture, vTexCoord);
           float gate = texture(uMask, vTexCoord).r * uMight;
           fragColor = mix(original, effect, gate);
       }"""


// Face composite: lighter-colour blur step and median step under the face masks,
// then mixed over the body result by the face fill mask.
const val EVEN_SKIN_FACE_COMPOSITE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uBodyTexture;
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uBlurredTexture;
       uniform sampler2D uMedianTexture;
       uniform sampler2D uSkinMask;
       uniform sampler2D uFaceMask1;
       uniform sampler2D uFaceMask2;
       uniform sampler2D uFaceMask3;

       in vec2 vTexCoord;
       out vec4 fragColor;

       const vec3 grayscaleFactor = vec3(0.2126, 0.7152, 0.0722);

       vec3 lighterColor(vec3 base, vec3 blendCol) {
           return mix(base, blendCol, step(dot(base, grayscaleFactor), dot(blendCol, grayscaleFactor)));
       }

       void main() {
           vec4 body = texture(uBodyTexture, vTexCoord);
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec3 blurred = texture(uBlurredTexture, vTexCoord).rgb;
           vec3 median = texture(uMedianTexture, vTexCoord).rgb;

           float gaussMask = texture(uFaceMask1, vTexCoord).r;
           float medianMask = texture(uFaceMask2, vTexCoord).r;
           float faceFill = texture(uFaceMask3, vTexCoord).r;

           vec3 stepGauss = mix(original.rgb, lighterColor(original.rgb, blurred), gaussMask);
           vec3 medianStep = mix(stepGauss, median, medianMask);

           fragColor = vec4(mix(body.rgb, medianStep, faceFill), 1.0);
       }"""
