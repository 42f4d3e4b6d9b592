/*
 * Holds GLSL ES 3.00 sources for full-screen texture passes. Two vertex shaders scale aPosition by
 * uScaleRatio and pass aTexCoord through, one flipping y to 1 - y. The fragment shaders blur,
 * remap colors through lookup textures, and blend results back over the source. Most end in
 * mix(original, result, strength), with result gated by mask.r, so a zero mask or zero strength
 * returns the source pixel. The 512-pixel lookup treats blue*63 as a tile in an 8x8 grid: blue 0.5
 * gives 31.5, so tiles 31 (column 7, row 3) and 32 (column 0, row 4) are blended half and half.
 */
package unnamed;

import kotlin.Lazy;

/**
 * GLSL shader sources used by the image editor.
 */
public abstract class ShaderSources2 {

    /**
     * Holds a kotlin.Lazy built from an EditorDataSupplier. The field uses the raw Lazy type, so
     * getValue() returns Object and each caller must cast it to the type it expects.
     */
    public static final Lazy lazyHolder = LazyFactory2.lazy(LazyMode.NONE, new EditorDataSupplier(21));

    /* ─── Standard vertex shader (flipped Y) ──────────────────────────── */

    public static final String flippedVertexShader = "#version 300 es\n\n" +
        "       precision mediump float;\n" +
        "       \n" +
        "       in vec2 aPosition;\n" +
        "       in vec2 aTexCoord;\n" +
        "       \n" +
        "       out vec2 vTexCoord;\n" +
        "       \n" +
        "       uniform vec2 uScaleRatio;\n" +
        "       \n" +
        "       void main() {\n" +
        "           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n" +
        "           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n" +
        "       }       ";

    /* ─── Passthrough fragment shader ─────────────────────────────────── */

    public static final String passthroughFragmentShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "      \n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n" +
        "       void main() {\n" +
        "           fragColor = texture(uTexture, vTexCoord);\n" +
        "       }";

    /* ─── Standard vertex shader (no Y flip) ──────────────────────────── */

    public static final String passthroughVertexShader = "#version 300 es\n\n" +
        "       precision mediump float;\n" +
        "       \n" +
        "       in vec2 aPosition;\n" +
        "       in vec2 aTexCoord;\n" +
        "       \n" +
        "       out vec2 vTexCoord;\n" +
        "       \n" +
        "       uniform vec2 uScaleRatio;\n" +
        "       \n" +
        "       void main() {\n" +
        "           vTexCoord = aTexCoord;\n" +
        "           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n" +
        "       }";

    /* ─── Gaussian blur shader (5 directions x 5 steps disc sampling) ─── */

    public static final String gaussBlurShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform vec2 uResolution;\n" +
        "       uniform float uSize;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 gaussBlur(vec2 uv, vec4 inputvec, vec2 resolution, float size) {\n" +
        "           float Directions = 5.0;\n" +
        "           float Quality = 5.0;\n" +
        "           vec2 Radius = (size / resolution.xy);\n" +
        "           float PiBlur = 6.28318530718;\n\n" +
        "           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {\n" +
        "               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {\n" +
        "                   inputvec += texture(uTexture, uv + vec2(cos(d), sin(d)) * Radius * i);\n" +
        "               }\n" +
        "           }\n" +
        "           inputvec /= Quality * Directions + 1.0;\n" +
        "           return inputvec;\n" +
        "       }\n\n" +
        "       vec4 smoothTexture(vec4 original, vec2 resolution, float size) {\n" +
        "           vec4 cuberesult = gaussBlur(vTexCoord, original, resolution, size);\n" +
        "           return cuberesult;\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           fragColor = smoothTexture(original, uResolution, uSize);\n" +
        "       }";

    /* ─── Mix smoothed and original using mask ────────────────────────── */

    public static final String smoothMaskShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uSmoothTexture;\n" +
        "       uniform float uBaseMight;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 smoothTexture = texture(uSmoothTexture, vTexCoord);\n" +
        "           vec4 result = mix(original, smoothTexture, mask.r);\n" +
        "           fragColor = mix(original, result, uBaseMight * uMight);\n" +
        "       }";

    /* ─── Overlay with two LUT cubes ──────────────────────────────────── */

    public static final String baseAndMainCubeShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uBaseCube;\n" +
        "       uniform sampler2D uMainCube;\n" +
        "       uniform float uBaseMight;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 baseCubeRes = mix(vec4(.0), cubeMix(original, uBaseCube) * mask.r, 1.);\n" +
        "           vec4 mainCubeRes = cubeMix(original, uMainCube);\n" +
        "           vec4 result = mix(original, mainCubeRes, mask.r);\n" +
        "           fragColor = mix(original, result, uBaseMight * uMight);\n" +
        "       }";

    /* ─── LUT cube lookup (color grading / overlay mixing) ────────────── */

    public static final String baseCubeShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uCube;\n" +
        "       uniform float uBaseMight;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 cubeRes = cubeMix(original, uCube);\n" +
        "           vec4 result = mix(original, cubeRes, mask.r);\n" +
        "           fragColor = mix(original, result, uBaseMight * uMight);\n" +
        "       }";

    /* ─── LUT cube masked mix ────────────────────────────────────────── */

    public static final String cubeMaskShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uCube;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 cubeRes = cubeMix(original, uCube);\n" +
        "           vec4 result = mix(original, cubeRes, mask.r);\n" +
        "           fragColor = mix(original, result, uMight);\n" +
        "       }";

    /* ─── LUT cube minus/plus mix ────────────────────────────────────── */

    public static final String cubeMinusPlusShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uCubeMinus;\n" +
        "       uniform sampler2D uCubePlus;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 cubeResult = vec4(.0);\n" +
        "           float mightResult = uMight;\n" +
        "           if (uMight < .0) {\n" +
        "               cubeResult = cubeMix(original, uCubeMinus);\n" +
        "               mightResult = -uMight;\n" +
        "           } else {\n" +
        "               cubeResult = cubeMix(original, uCubePlus);\n" +
        "           }\n" +
        "           vec4 result = mix(original, cubeResult, mask.r);\n" +
        "           fragColor = mix(original, result, mightResult);\n" +
        "       }";

    /* ─── LUT cube + average color mix ───────────────────────────────── */

    public static final String averageCubeShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uCube;\n" +
        "       uniform vec4 uAverageColor;\n" +
        "       uniform float uAverageMight;\n" +
        "       uniform float uBaseMight;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 cubeRes = cubeMix(original, uCube);\n" +
        "           vec4 mixWithAverage = mix(cubeRes, uAverageColor, uAverageMight);\n" +
        "           vec4 result = mix(original, mixWithAverage, mask.r);\n" +
        "           fragColor = mix(original, result, uBaseMight * uMight);\n" +
        "       }";

    /* ─── Average color blend ────────────────────────────────────────── */

    public static final String averageColorShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uCube;\n" +
        "       uniform vec4 uAverageColor;\n" +
        "       uniform float uBaseMight;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 cubeMix(vec4 original, sampler2D cube) {\n" +
        "           vec4 textureColor = original;\n" +
        "           textureColor = clamp(textureColor, 0.0, 1.0);\n" +
        "           float blueColor = textureColor.b * 63.0;\n" +
        "           vec2 quad1;\n" +
        "           quad1.y = floor(floor(blueColor) / 8.0);\n" +
        "           quad1.x = floor(blueColor) - (quad1.y * 8.0);\n\n" +
        "           vec2 quad2;\n" +
        "           quad2.y = floor(ceil(blueColor) / 8.0);\n" +
        "           quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n\n" +
        "           vec2 texPos1;\n" +
        "           float cubeSize = 512.0;\n" +
        "           texPos1.x = clamp((quad1.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos1.y = clamp((quad1.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec2 texPos2;\n" +
        "           texPos2.x = clamp((quad2.x * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.r), 0.0, 1.0);\n" +
        "           texPos2.y = clamp((quad2.y * 0.125) + 0.5 / cubeSize + ((0.125 - 1.0 / cubeSize) * textureColor.g), 0.0, 1.0);\n\n" +
        "           vec4 newColor1 = texture(cube, texPos1);\n" +
        "           vec4 newColor2 = texture(cube, texPos2);\n" +
        "           return mix(newColor1, newColor2, fract(blueColor));\n" +
        "       }\n\n" +
        "       vec3 linearLight(in vec3 src, in vec3 dst) {\n" +
        "           return clamp(2.0 * src + dst - 1.0, 0.0, 1.0);\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 mask = texture(uMask, vTexCoord);\n" +
        "           vec4 result = mix(original, uAverageColor, mask.r);\n" +
        "           fragColor = mix(original, result, uBaseMight * uMight);\n" +
        "       }";

    /* ─── Glare cube (skin brighter than the average color) ──────────── */

    public static final String glareCubeShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uOriginalTexture;\n" +
        "       uniform sampler2D uSkinMask;\n" +
        "       uniform sampler2D uGlareCube;\n" +
        "       uniform vec4 uAverageColor;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 applyCube(vec4 color, sampler2D cube) {\n" +
        "           vec3 lo = vec3(0.);\n" +
        "           vec3 hi = vec3(0.);\n" +
        "           vec3 t  = vec3(0.);\n\n" +
        "           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           lo.b = floor(color.b * 15.) / 16.;\n\n" +
        "           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           hi.b = ceil(color.b * 15.) / 16.;\n\n" +
        "           t.r = fract(color.r * 15.);\n" +
        "           t.g = fract(color.g * 15.);\n" +
        "           t.b = fract(color.b * 15.);\n\n" +
        "           vec2 uv[8];\n" +
        "           uv[0] = vec2(lo.r, lo.g + lo.b);\n" +
        "           uv[1] = vec2(lo.r, hi.g + lo.b);\n" +
        "           uv[2] = vec2(hi.r, lo.g + lo.b);\n" +
        "           uv[3] = vec2(hi.r, hi.g + lo.b);\n" +
        "           uv[4] = vec2(lo.r, lo.g + hi.b);\n" +
        "           uv[5] = vec2(lo.r, hi.g + hi.b);\n" +
        "           uv[6] = vec2(hi.r, lo.g + hi.b);\n" +
        "           uv[7] = vec2(hi.r, hi.g + hi.b);\n\n" +
        "           vec4 s[8];\n" +
        "           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);\n\n" +
        "           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);\n" +
        "           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);\n" +
        "           return mix(a, b, t.b);\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uOriginalTexture, vTexCoord);\n" +
        "           float skinAlpha = texture(uSkinMask, vTexCoord).r;\n\n" +
        "           vec3 residual = clamp(original.rgb - uAverageColor.rgb, 0.0, 1.0) * skinAlpha;\n\n" +
        "           fragColor = applyCube(vec4(residual, 1.0), uGlareCube);\n" +
        "       }";

    /* ─── Shadow cube (skin darker than the average color) ───────────── */

    public static final String shadowCubeShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uOriginalTexture;\n" +
        "       uniform sampler2D uSkinMask;\n" +
        "       uniform sampler2D uShadowCube;\n" +
        "       uniform vec4 uAverageColor;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 applyCube(vec4 color, sampler2D cube) {\n" +
        "           vec3 lo = vec3(0.);\n" +
        "           vec3 hi = vec3(0.);\n" +
        "           vec3 t  = vec3(0.);\n\n" +
        "           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           lo.b = floor(color.b * 15.) / 16.;\n\n" +
        "           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           hi.b = ceil(color.b * 15.) / 16.;\n\n" +
        "           t.r = fract(color.r * 15.);\n" +
        "           t.g = fract(color.g * 15.);\n" +
        "           t.b = fract(color.b * 15.);\n\n" +
        "           vec2 uv[8];\n" +
        "           uv[0] = vec2(lo.r, lo.g + lo.b);\n" +
        "           uv[1] = vec2(lo.r, hi.g + lo.b);\n" +
        "           uv[2] = vec2(hi.r, lo.g + lo.b);\n" +
        "           uv[3] = vec2(hi.r, hi.g + lo.b);\n" +
        "           uv[4] = vec2(lo.r, lo.g + hi.b);\n" +
        "           uv[5] = vec2(lo.r, hi.g + hi.b);\n" +
        "           uv[6] = vec2(hi.r, lo.g + hi.b);\n" +
        "           uv[7] = vec2(hi.r, hi.g + hi.b);\n\n" +
        "           vec4 s[8];\n" +
        "           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);\n\n" +
        "           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);\n" +
        "           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);\n" +
        "           return mix(a, b, t.b);\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uOriginalTexture, vTexCoord);\n" +
        "           float skinAlpha = texture(uSkinMask, vTexCoord).r;\n" +
        "           vec3 residual = clamp(uAverageColor.rgb - original.rgb, 0.0, 1.0) * skinAlpha;\n" +
        "           fragColor = applyCube(vec4(residual, 1.0), uShadowCube);\n" +
        "       }";

    /* ─── Skin mask premultiply ──────────────────────────────────────── */

    public static final String skinMaskShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uOriginalTexture;\n" +
        "       uniform sampler2D uSkinMask;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uOriginalTexture, vTexCoord);\n" +
        "           float skinAlpha = texture(uSkinMask, vTexCoord).r;\n" +
        "           fragColor = vec4(original.rgb * skinAlpha, skinAlpha);\n" +
        "       }";

    /* ─── High-pass skin composite ───────────────────────────────────── */

    public static final String highPassShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uOriginalTexture;\n" +
        "       uniform sampler2D uSkinMask;\n" +
        "       uniform sampler2D uBlurredGlare;\n" +
        "       uniform sampler2D uBlurredShadow;\n" +
        "       uniform sampler2D uBlurredSkin;\n" +
        "       uniform sampler2D uBlurredHighPass;\n" +
        "       uniform sampler2D uHighPassCube;\n" +
        "       uniform float uEffectMight;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       vec4 applyCube(vec4 color, sampler2D cube) {\n" +
        "           vec3 lo = vec3(0.);\n" +
        "           vec3 hi = vec3(0.);\n" +
        "           vec3 t  = vec3(0.);\n\n" +
        "           lo.r = floor(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           lo.g = floor(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           lo.b = floor(color.b * 15.) / 16.;\n\n" +
        "           hi.r = ceil(color.r * 15.) / 16. + 1. / 32.;\n" +
        "           hi.g = ceil(color.g * 15.) / 256. + 1. / 512.;\n" +
        "           hi.b = ceil(color.b * 15.) / 16.;\n\n" +
        "           t.r = fract(color.r * 15.);\n" +
        "           t.g = fract(color.g * 15.);\n" +
        "           t.b = fract(color.b * 15.);\n\n" +
        "           vec2 uv[8];\n" +
        "           uv[0] = vec2(lo.r, lo.g + lo.b);\n" +
        "           uv[1] = vec2(lo.r, hi.g + lo.b);\n" +
        "           uv[2] = vec2(hi.r, lo.g + lo.b);\n" +
        "           uv[3] = vec2(hi.r, hi.g + lo.b);\n" +
        "           uv[4] = vec2(lo.r, lo.g + hi.b);\n" +
        "           uv[5] = vec2(lo.r, hi.g + hi.b);\n" +
        "           uv[6] = vec2(hi.r, lo.g + hi.b);\n" +
        "           uv[7] = vec2(hi.r, hi.g + hi.b);\n\n" +
        "           vec4 s[8];\n" +
        "           for (int i = 0; i < 8; i++) s[i] = texture(cube, uv[i]);\n\n" +
        "           vec4 a = mix(mix(s[0], s[2], t.r), mix(s[1], s[3], t.r), t.g);\n" +
        "           vec4 b = mix(mix(s[4], s[6], t.r), mix(s[5], s[7], t.r), t.g);\n" +
        "           return mix(a, b, t.b);\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uOriginalTexture, vTexCoord);\n" +
        "           float skinAlpha = texture(uSkinMask, vTexCoord).r;\n\n" +
        "           // 1) Result mask = Darken(blurredGlare, blurredShadow). \n" +
        "           //    Per-channel min; we sample the red channel downstream so a vec3 min is enough.\n" +
        "           vec3 bGlare  = texture(uBlurredGlare,  vTexCoord).rgb;\n" +
        "           vec3 bShadow = texture(uBlurredShadow, vTexCoord).rgb;\n" +
        "           float resultMask = min(bGlare.r, bShadow.r);\n\n" +
        "           // 2) Body algorithm step 1: blurred skin Porter-Duff \"over\" original (premultiplied).\n" +
        "           vec4 bSkin = texture(uBlurredSkin, vTexCoord);\n" +
        "           vec3 step1 = bSkin.rgb + original.rgb * (1.0 - bSkin.a);\n\n" +
        "           // 3) High-pass donor: small-radius blur composited over original.\n" +
        "           vec4 bHp = texture(uBlurredHighPass, vTexCoord);\n" +
        "           vec3 hpDonor = bHp.rgb + original.rgb * (1.0 - bHp.a);\n\n" +
        "           // 4) High-pass detail: original \u2212 donor + 0.5 (clamped), then high-pass color cube.\n" +
        "           vec3 hpDiffRGB = clamp(original.rgb - hpDonor + vec3(0.5), 0.0, 1.0);\n" +
        "           vec3 hpCubeRGB = applyCube(vec4(hpDiffRGB, 1.0), uHighPassCube).rgb;\n\n" +
        "           // 5) Linear Light composite: hpResult over step1.\n" +
        "           //    Linear-Light formula: R = clamp(B + 2S \u2212 1, 0, 1).\n" +
        "           vec3 algoRGB = clamp(step1 + 2.0 * hpCubeRGB - 1.0, 0.0, 1.0);\n\n" +
        "           // 6) Apply alpha gate: 0.7 (effectMight) * resultMask * skinMask.\n" +
        "           float gate = uEffectMight * resultMask * skinAlpha;\n" +
        "           fragColor = vec4(mix(original.rgb, algoRGB, gate), 1.0);\n" +
        "       }";

    /* ─── Effect mix shader ──────────────────────────────────────────── */

    public static final String effectMixShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uTexture;\n" +
        "       uniform sampler2D uMask;\n" +
        "       uniform sampler2D uEffectTexture;\n" +
        "       uniform float uMight;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       void main() {\n" +
        "           vec4 original = texture(uTexture, vTexCoord);\n" +
        "           vec4 effect = texture(uEffectTexture, vTexCoord);\n" +
        "           float gate = texture(uMask, vTexCoord).r * uMight;\n" +
        "           fragColor = mix(original, effect, gate);\n" +
        "       }";

    /* ─── Face blend shader (stacked lighten composites) ──────────────── */

    public static final String faceBlendShader = "#version 300 es\n\n" +
        "       precision mediump float;\n\n" +
        "       uniform sampler2D uBodyTexture;\n" +
        "       uniform sampler2D uOriginalTexture;\n" +
        "       uniform sampler2D uBlurredTexture;\n" +
        "       uniform sampler2D uMedianTexture;\n" +
        "       uniform sampler2D uSkinMask;\n" +
        "       uniform sampler2D uFaceMask1;\n" +
        "       uniform sampler2D uFaceMask2;\n" +
        "       uniform sampler2D uFaceMask3;\n\n" +
        "       in vec2 vTexCoord;\n" +
        "       out vec4 fragColor;\n\n" +
        "       const vec3 grayscaleFactor = vec3(0.2126, 0.7152, 0.0722);\n\n" +
        "       vec3 lighterColor(vec3 base, vec3 blendCol) {\n" +
        "           return mix(base, blendCol, step(dot(base, grayscaleFactor), dot(blendCol, grayscaleFactor)));\n" +
        "       }\n\n" +
        "       void main() {\n" +
        "           vec4 body = texture(uBodyTexture, vTexCoord);\n" +
        "           vec4 original = texture(uOriginalTexture, vTexCoord);\n" +
        "           vec3 blurred = texture(uBlurredTexture, vTexCoord).rgb;\n" +
        "           vec3 median = texture(uMedianTexture, vTexCoord).rgb;\n\n" +
        "           float gaussMask = texture(uFaceMask1, vTexCoord).r;\n" +
        "           float medianMask = texture(uFaceMask2, vTexCoord).r;\n" +
        "           float faceFill = texture(uFaceMask3, vTexCoord).r;\n\n" +
        "           vec3 stepGauss = mix(original.rgb, lighterColor(original.rgb, blurred), gaussMask);\n" +
        "           vec3 medianStep = mix(stepGauss, median, medianMask);\n\n" +
        "           fragColor = vec4(mix(body.rgb, medianStep, faceFill), 1.0);\n" +
        "       }";
}
