/*
 * Holds GLSL ES 3.00 shader sources as string constants that read and write offset maps, textures
 * whose red and green channels carry a two-dimensional shift. The vertex shader scales quad
 * positions and passes texture coordinates through to each fragment shader. The fragment shaders
 * combine two offset maps, weight one by a face mask, clamp-correct raw maps, and warp or
 * bilinearly sample an image. The shaders share uniform names such as uOffsetMapTexture and
 * uIntensity, which callers must bind before drawing.
 */
package unnamed;

import kotlin.Lazy;

public abstract class ShaderSources3 {
  /**
   * Copies aTexCoord unchanged and multiplies the position componentwise by uScaleRatio, with z 0
   * and w 1. Example: ratio (1, 0.5) moves corner (1, 1) to (1, 0.5), halving the quad's height on
   * screen.
   */
  public static final String VERTEX_SHADER = "#version 300 es\n\n"
      + "       precision mediump float;\n\n"
      + "       in vec2 aPosition;\n"
      + "       in vec2 aTexCoord;\n\n"
      + "       out vec2 vTexCoord;\n\n"
      + "       uniform vec2 uScaleRatio;\n\n"
      + "       void main() {\n"
      + "           vTexCoord = aTexCoord;\n"
      + "           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n"
      + "       }";

  /**
   * Where the second map's alpha is exactly 1.0, it adds half its red and green, times uIntensity,
   * to the source map and writes blue 0.5, alpha 1. Otherwise the source texel passes through.
   * Example: source r 0.2, map r 0.4, intensity 1 gives 0.2 + 0.2 = 0.4.
   */
  public static final String COMBINE_SHADER = "#version 300 es\n\n"
      + "       precision mediump float;\n\n"
      + "       uniform sampler2D uSourceOffsetMapTexture;\n"
      + "       uniform sampler2D uOffsetMapTexture;\n"
      + "       uniform float uIntensity;\n\n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       vec4 combineOffsetMaps(vec4 sourceMap, vec4 map, float intensity) {\n"
      + "           if (map.a == 1.0) {\n"
      + "               float x = 0.5 * map.r * intensity + sourceMap.r;\n"
      + "               float y = 0.5 * map.g * intensity + sourceMap.g;\n"
      + "               return vec4(x, y, 0.5, 1.0);\n"
      + "           }\n"
      + "           return sourceMap;\n"
      + "       }\n\n"
      + "       void main() {\n"
      + "           vec4 sourceMap = texture(uSourceOffsetMapTexture, vTexCoord);\n"
      + "           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n"
      + "           fragColor = combineOffsetMaps(sourceMap, map, uIntensity);\n"
      + "       }";

  /**
   * Scales the offset by the face mask's mean RGB and halves it, keeping alpha. It then shifts the
   * lookup into uOriginalTexture by clamp(alpha) times the offset times uIntensity. Example: map r
   * 0.4 under a white mask gives 0.2; with alpha 1 and uIntensity 0.5 the sample moves 0.1 in x.
   * There is no alpha test, so alpha 0 yields zero shift.
   */
  public static final String MASK_SHADER = "#version 300 es\n\n"
      + "       precision highp float;\n\n"
      + "       uniform sampler2D uOriginalTexture;\n"
      + "       uniform sampler2D uOffsetMapTexture;\n"
      + "       uniform sampler2D uFaceMaskTexture;\n"
      + "       uniform float uIntensity;\n       \n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       vec4 maskOffsetMaps(vec4 sourceMap, vec4 mask) {\n"
      + "           float intensity = (mask.r + mask.g + mask.b) / 3.0;\n"
      + "           float x = 0.5 * sourceMap.r * intensity;\n"
      + "           float y = 0.5 * sourceMap.g * intensity;\n"
      + "           return vec4(x, y, 0.5, sourceMap.a);\n"
      + "       }\n\n"
      + "       void main() {\n"
      + "           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n"
      + "           vec4 faceMask = texture(uFaceMaskTexture, vTexCoord);\n"
      + "           map = maskOffsetMaps(map, faceMask);\n"
      + "           vec2 offset = clamp(map.a, 0.0, 1.0) * map.rg * uIntensity;\n"
      + "           vec4 warp = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x,"
      + " vTexCoord.y + offset.y));\n"
      + "           fragColor = warp;\n"
      + "       }";

  /**
   * Applies the same mask weighting, but only where alpha is exactly 1.0, and it outputs the
   * weighted map rather than image colour. Other texels pass through unchanged.
   */
  public static final String FACE_MASK_SHADER = "#version 300 es\n\n"
      + "       precision highp float;\n\n"
      + "       uniform sampler2D uOffsetMapTexture;\n"
      + "       uniform sampler2D uFaceMaskTexture;\n\n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       vec4 maskOffsetMaps(vec4 sourceMap, vec4 mask) {\n"
      + "           if (sourceMap.a == 1.0) {\n"
      + "               float intensity = (mask.r + mask.g + mask.b) / 3.0;\n"
      + "               float x = 0.5 * sourceMap.r * intensity;\n"
      + "               float y = 0.5 * sourceMap.g * intensity;\n"
      + "               return vec4(x, y, 0.5, 1.0);\n"
      + "           }\n"
      + "           return sourceMap;\n"
      + "       }\n\n"
      + "       void main() {\n"
      + "           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n"
      + "           vec4 faceMask = texture(uFaceMaskTexture, vTexCoord);\n"
      + "           fragColor = maskOffsetMaps(map, faceMask);\n"
      + "       }";

  /**
   * Coordinates are scaled by the aspect ratio so the ellipse test is in x units. Only texels
   * inside the rotated ellipse with b below 1 change; b at 1 or above blocks the shift. The stored
   * result is the old offset plus half the shift.
   */
  public static final String LENS_SHADER = "#version 300 es\n\n"
      + "       precision mediump float;\n\n"
      + "       uniform sampler2D uOffsetMap;\n"
      + "       uniform vec2 uResolution;\n"
      + "       uniform vec2 uLensCenter;\n"
      + "       uniform vec2 uLensRadii;\n"
      + "       uniform vec2 uForces;\n"
      + "       uniform float uRotationAngle;\n\n\n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       const float PI = 3.1415926;\n\n"
      + "       vec2 rotate(vec2 v, float angle) {\n"
      + "           float s = sin(angle);\n"
      + "           float c = cos(angle);\n"
      + "           mat2 m = mat2(c, -s, s, c);\n"
      + "           return m * v;\n"
      + "       }\n\n"
      + "       vec4 increaseOffsetMap(vec4 offsetMap, vec2 center, vec2 radii, float angle, vec2 forces) {\n"
      + "           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n"
      + "           vec2 texCoord = vTexCoord * scale;\n"
      + "           vec2 location = center * scale;\n"
      + "           float dist = distance(location, texCoord);\n"
      + "           vec2 rotatedLocation = rotate(location, -angle);\n"
      + "           vec2 rotatedDestination = rotate(texCoord, -angle);\n\n"
      + "           float a = radii.x;\n"
      + "           float b = radii.y;\n"
      + "           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;\n"
      + "           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;\n"
      + "           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));\n\n"
      + "           vec2 toLocation = texCoord - location;\n"
      + "           vec2 localCoord = rotate(toLocation, -angle);\n\n"
      + "           vec2 normalizedPosInEllipse = localCoord / vec2(a, b); // (x/a, y/b)\n"
      + "           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse); // (x/a)^2 + (y/b)^2\n\n"
      + "           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {\n"
      + "               float normalisedDistance = 1.0 - dist / ellipseRadius;\n"
      + "               float normalizedXScalar = rotatedLocation.x - rotatedDestination.x;\n"
      + "               vec2 biasX = vec2(sin(angle + PI / 2.0), cos(angle + PI / 2.0)) * forces.x * normalisedDistance * normalizedXScalar;\n\n"
      + "               float normalizedYScalar = rotatedLocation.y - rotatedDestination.y;\n"
      + "               vec2 biasY = vec2(sin(angle), cos(angle)) * forces.y * normalisedDistance * normalizedYScalar;\n"
      + "               vec2 shifting = biasX + biasY;\n\n"
      + "               float x = shifting.x * (1.0 - offsetMap.b);\n"
      + "               float y = shifting.y * (1.0 - offsetMap.b);\n\n"
      + "               float r = offsetMap.r;\n"
      + "               float g = offsetMap.g;\n\n"
      + "               x = r + 0.5 * x;\n"
      + "               y = g + 0.5 * y;\n\n"
      + "               return vec4(x, y, offsetMap.b, 1.0);\n"
      + "           }\n"
      + "           return offsetMap;\n"
      + "       }\n\n"
      + "       void main() {\n"
      + "           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n"
      + "           fragColor = increaseOffsetMap(offsetMap, uLensCenter, uLensRadii, uRotationAngle, uForces);\n"
      + "       }";

  /**
   * Flips green to 1 minus green, then maps red and green from 0..1 around 0.5 to -2..2 by (v -
   * 0.5) * 4. Example: r 0.75 gives 1.0, and g 0.75 flips to 0.25 and gives -1.0. Blue and alpha
   * are kept.
   */
  public static final String CORRECTION_SHADER = "#version 300 es\n\n"
      + "       precision highp float;\n\n"
      + "       uniform sampler2D uOffsetMap;\n\n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       void main() {\n"
      + "           vec4 map = texture(uOffsetMap, vTexCoord);\n"
      + "           // correction, because offset map from iOS (Metal)\n"
      + "           map.g = 1.0 - map.g;\n"
      + "           float correctR = (map.r - 0.5) * 4.0;\n"
      + "           float correctG = (map.g - 0.5) * 4.0;\n\n"
      + "           fragColor = vec4(correctR, correctG, map.b, map.a);\n"
      + "       }";

  /**
   * Filters by hand from the four nearest texel centres. floor(p - 0.5) picks the lower texel and
   * fract gives the blend weights. Example: width 4 and x 0.3 give p 1.2, i 0 and w 0.7, so the
   * result is 70 percent texel 1 and 30 percent texel 0 before the vertical mix.
   */
  public static final String BILINEAR_SHADER = "#version 300 es\n\n"
      + "       precision highp float;\n\n"
      + "       uniform sampler2D uTexture;\n"
      + "       uniform vec2 uTextureSize;\n\n"
      + "       in vec2 vTexCoord;\n\n"
      + "       out vec4 fragColor;\n\n"
      + "       void main() {\n"
      + "           vec2 pixelCoords = vTexCoord * uTextureSize;\n"
      + "           vec2 i = floor(pixelCoords - 0.5);\n"
      + "           vec2 w = fract(pixelCoords - 0.5);\n\n"
      + "           vec4 a = texture(uTexture, (i + vec2(0.5, 0.5)) / uTextureSize);\n"
      + "           vec4 b = texture(uTexture, (i + vec2(1.5, 0.5)) / uTextureSize);\n"
      + "           vec4 c = texture(uTexture, (i + vec2(0.5, 1.5)) / uTextureSize);\n"
      + "           vec4 d = texture(uTexture, (i + vec2(1.5, 1.5)) / uTextureSize);\n\n"
      + "           vec4 horizontalLerp1 = mix(a, b, w.x);\n"
      + "           vec4 horizontalLerp2 = mix(c, d, w.x);\n"
      + "           fragColor = mix(horizontalLerp1, horizontalLerp2, w.y);\n"
      + "       }";

  /**
   * The value is produced by IndexedSupplier(18) through LazyFactory2 in LazyMode.NONE.
   */
  public static final Lazy lazyHolder = LazyFactory2.create(LazyMode.NONE, new IndexedSupplier(18));
}
