/*
 * Holds the GLSL ES 3.00 vertex and fragment sources for one program, plus a kotlin.Lazy value
 * built from EditorDefaultsProvider. When uActivated is 1, the program blends a moved, rotated and
 * scaled uCubeTexture over uOriginalTexture wherever the mask is low. Otherwise it outputs
 * uOriginalTexture as it is.
 */
package unnamed;

import kotlin.Lazy;

public abstract class ShaderSources4 {

    /**
     * Flips the texture coordinate vertically (y becomes 1 - y) and scales the quad's corners by
     * uScaleRatio per axis, so a ratio below 1 shrinks the quad on that axis.
     */
    public static final String vertexShader = "#version 300 es\n" +
      "       \n" +
      "       precision mediump float;\n" +
      "\n" +
      "       in vec2 aPosition;\n" +
      "       in vec2 aTexCoord;\n" +
      "\n" +
      "       out vec2 vTexCoord;\n" +
      "\n" +
      "       uniform vec2 uScaleRatio;\n" +
      "\n" +
      "       void main() {\n" +
      "           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n" +
      "           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n" +
      "       }";

    /**
     * Cube coordinates start as the pixel's offset from the screen centre times min(uCubeSize /
     * uResolution). They are then shifted by uMoveSpan in cube units, rotated by uRotateAngle,
     * normalised, recentred at 0.5 and scaled about 0.5 by uScale; with uScale 2, a coordinate of
     * 0.75 becomes 1.0. Outside 0 to 1, uOriginalTexture shows instead. The cube colour is mixed
     * in by uOpacity, and the mask, smoothstepped between 0.3 and 0.7, brings back
     * uOriginalTexture where it is high: red 0.5 gives half, 0.3 or less none, 0.7 or more full.
     */
    public static final String fragmentShader = "#version 300 es\n" +
      "       \n" +
      "       precision highp float;\n" +
      "       \n" +
      "       uniform sampler2D uOriginalTexture;\n" +
      "       uniform sampler2D uCubeTexture;\n" +
      "       uniform sampler2D uMaskTexture;\n" +
      "       uniform float uOpacity;\n" +
      "       uniform int uActivated;\n" +
      "       uniform vec2 uResolution;\n" +
      "       uniform float uScale;\n" +
      "       uniform float uRotateAngle;\n" +
      "       uniform vec2 uMoveSpan;\n" +
      "       uniform vec2 uCubeSize;\n" +
      "       \n" +
      "       in vec2 vTexCoord;\n" +
      "       \n" +
      "       out vec4 fragColor;\n" +
      "\n" +
      "       mat2 rotate(float r) {\n" +
      "           float s = sin(r);\n" +
      "           float c = cos(r);\n" +
      "           return mat2(c, -s, s, c);\n" +
      "       }\n" +
      "\n" +
      "       void main() {\n" +
      "           vec4 origin = texture(uOriginalTexture, vTexCoord);\n" +
      "\n" +
      "           if (uActivated == 1) {\n" +
      "               float maskVal = smoothstep(0.3, 0.7, texture(uMaskTexture, vTexCoord).r);\n" +
      "\n" +
      "               vec2 scales = uCubeSize.xy / uResolution.xy;\n" +
      "               float scale = min(scales.x, scales.y);\n" +
      "               vec2 uvRes = (gl_FragCoord.xy - uResolution.xy / 2.0) * scale;\n" +
      "               uvRes.y = 1.0 - uvRes.y;\n" +
      "               uvRes.x += uMoveSpan.x * uCubeSize.x;\n" +
      "               uvRes.y += uMoveSpan.y * uCubeSize.y;\n" +
      "               uvRes = uvRes * rotate(uRotateAngle);\n" +
      "               uvRes /= uCubeSize.xy;\n" +
      "               uvRes += 0.5;\n" +
      "               vec2 scaleCenter = vec2(0.5);\n" +
      "               uvRes = (uvRes - scaleCenter) * uScale + scaleCenter;\n" +
      "\n" +
      "               vec4 cubeText;\n" +
      "               if (any(lessThan(uvRes, vec2(0.0))) || any(greaterThan(uvRes, vec2(1.0)))) {\n" +
      "                   cubeText = origin;\n" +
      "               } else {\n" +
      "                   cubeText = texture(uCubeTexture, uvRes);\n" +
      "               }\n" +
      "\n" +
      "               vec4 bgColor = mix(origin, cubeText, uOpacity);\n" +
      "               fragColor = mix(bgColor, origin, maskVal);\n" +
      "           } else {\n" +
      "               fragColor = origin;\n" +
      "           }\n" +
      "       }";

    /**
     * Read through kotlin.Lazy's getValue().
     */
    public static final Lazy lazyRenderer = LazyFactory2.lazy(LazyMode.NONE, new EditorDefaultsProvider(24));

}
