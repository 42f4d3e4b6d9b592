/*
 * Holds GLSL ES 3.0 shader sources as string constants. Two blur fragment shaders read uTexture
 * and uResolution and take uRadius in pixels, and two vertex shaders with identical source scale a
 * quad by uScaleRatio. Two lazily created values come from ToolDataSupplier instances.
 */
package unnamed;

import kotlin.Lazy;

public abstract class ShaderSources7 {
    /**
     * Separable Gaussian blur along uDirection. Sigma is uRadius clamped to at least 0.001, and
     * taps run from 1 to ceil(3 sigma) texels on each side but never past 64. Each tap is weighted
     * exp(-i²/(2 sigma²)), and the sum is divided by the total weight so brightness is kept. For
     * uRadius 2, halfWidth is 6 and the first tap weight is exp(-1/8) ≈ 0.88.
     */
    public static final String DIRECTIONAL_BLUR_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n       uniform vec2 uResolution;\n       uniform float uRadius;\n       uniform vec2 uDirection; // (1, 0) for the horizontal pass, (0, 1) for the vertical pass.\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       const float MAX_HALF_WIDTH = 64.0;\n\n       void main() {\n           float sigma = max(uRadius, 1e-3);\n           float twoSigmaSq = 2.0 * sigma * sigma;\n           float halfWidth = min(MAX_HALF_WIDTH, ceil(sigma * 3.0));\n           vec2 texel = uDirection / uResolution;\n           vec4 sum = texture(uTexture, vTexCoord);\n           float weightSum = 1.0;\n\n           for (float i = 1.0; i <= MAX_HALF_WIDTH; i += 1.0) {\n               if (i > halfWidth) break;\n\n               float w = exp(-(i * i) / twoSigmaSq);\n               vec2 off = texel * i;\n               sum += texture(uTexture, vTexCoord + off) * w;\n               sum += texture(uTexture, vTexCoord - off) * w;\n               weightSum += 2.0 * w;\n           }\n\n           fragColor = sum / weightSum;\n       }";
    /**
     * Samples 12 directions × 12 steps of up to uRadius pixels around each pixel, adds them to the
     * original sample, and divides the total by 145.
     */
    public static final String GAUSSIAN_BLUR_FRAGMENT_SHADER = "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n       uniform vec2 uResolution;\n       uniform float uRadius;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       const float Directions = 12.0;\n       const float Quality = 12.0;\n       const float PiBlur = 6.28318530718;\n\n       vec4 gaussBlur(vec2 uv, vec4 inputVec, float inputRadius, vec2 resolution, sampler2D inputTexture) {\n           vec2 radius = inputRadius / resolution;\n           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {\n               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {\n                   inputVec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * radius * i);\n               }\n           }\n           inputVec /= Quality * Directions + 1.0;\n           return inputVec;\n       }\n\n       void main() {\n           vec4 original = texture(uTexture, vTexCoord);\n           fragColor = gaussBlur(vTexCoord, original, uRadius, uResolution, uTexture);\n       }";
    /**
     * Copies the texture coordinate through and scales the position by uScaleRatio, with z 0 and w
     * 1.
     */
    public static final String VERTEX_SHADER_BASIC = "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }";
    /**
     * Same source text as VERTEX_SHADER_BASIC.
     */
    public static final String VERTEX_SHADER_TEXTURED = "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }";
    /**
     * Both lazy values use LazyMode.NONE and differ only in the ToolDataSupplier argument, 3 or 4.
     */
    public static final Lazy lazyPrimary = LazyFactory2.create(LazyMode.NONE, new ToolDataSupplier(3));
    public static final Lazy lazySecondary = LazyFactory2.create(LazyMode.NONE, new ToolDataSupplier(4));
}
