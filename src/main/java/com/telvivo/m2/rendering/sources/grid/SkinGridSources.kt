/*
 * Holds the GLSL ES 3.00 source text for ten vertex/fragment shader pairs and exposes them in a
 * fixed order through the lazily built skinGridSources list. Every vertex stage scales a
 * clip-space quad by uScaleRatio and passes a texture coordinate through, and only the main pair
 * flips that coordinate vertically. The fragment stages do one of three things: copy a texture,
 * blur it, or recolor it through a 512×512 lookup image. The recolor and composite stages blend
 * their result back over the input using a mask and opacity uniforms. Nothing is compiled here, so
 * a caller must compile each pair and bind the named attributes and uniforms itself.
 */
package com.telvivo.m2.rendering.sources.grid

import kotlin.LazyThreadSafetyMode

// Vertex/fragment shader pairs used by the skin grid programs.
val skinGridSources by lazy(LazyThreadSafetyMode.NONE) {
    // Each pair puts the vertex source first and the fragment source second, and the ten entries
    // keep the order written here. The lazy delegate waits until first access to read the string
    // vals, most of which are declared further down the file. By then the file's static
    // initializer has already assigned them, whereas a plain initializer would have read them as
    // null. LazyThreadSafetyMode.NONE skips locking, so nothing guards a first access from several
    // threads at once.
    listOf(
        MAIN_VERTEX to MAIN_FRAGMENT,
        SCREEN_VERTEX to SCREEN_FRAGMENT,
        SMOOTH_BASE_VERTEX to SMOOTH_BASE_FRAGMENT,
        SMOOTH_MAIN_VERTEX to SMOOTH_MAIN_FRAGMENT,
        ANTI_REDNESS_VERTEX to ANTI_REDNESS_FRAGMENT,
        SOFT_LIGHT_VERTEX to SOFT_LIGHT_FRAGMENT,
        ONE_COLOR_VERTEX to ONE_COLOR_FRAGMENT,
        TWO_COLORS_VERTEX to TWO_COLORS_FRAGMENT,
        EVEN_TONE_VERTEX to EVEN_TONE_FRAGMENT,
        MATTE_VERTEX to MATTE_FRAGMENT
    )
}

/**
 * A GLSL ES 3.00 source must begin with its #version directive, so the directive sits right after
 * the opening quotes. This stage flips v: aTexCoord (0.3, 0.0) becomes (0.3, 1.0). The uScaleRatio
 * multiply shrinks the quad, so (0.5, 1.0) narrows a full quad from x in [-1, 1] to [-0.5, 0.5].
 */
private val MAIN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }       """.trimIndent()

/**
 * Copies the texel at the interpolated coordinate unchanged, with no mask or opacity.
 */
private val MAIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
      
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }""".trimIndent()

/**
 * Unlike the other vertex stages, this one names its texture coordinate attribute aTexture, so
 * attribute lookups by name for this program must use that name. The coordinate is passed through
 * without flipping.
 */
private val SCREEN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexture;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexture;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * Performs the same plain copy as the main fragment stage, but pairs with the unflipped vertex
 * stage above.
 */
private val SCREEN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
      
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }""".trimIndent()

@JvmField
val SMOOTH_BASE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * Averages the centre texel with samples taken along evenly spaced directions around it, at radii
 * stepping out to uSize pixels. Radius converts pixels to texture units: uSize 4 on a 1024-wide
 * uResolution gives 4/1024 ≈ 0.0039 in x. The loops are laid out for 5 directions with 5 steps
 * each (0.2 to 1.0). The divisor Quality * Directions + 1 = 26 counts those 25 samples plus the
 * original passed in as the starting sum, so Directions or Quality cannot change without changing
 * the divisor too.
 */
@JvmField
val SMOOTH_BASE_FRAGMENT = """#version 300 es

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
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped and scales the position by uScaleRatio, like the other
 * unflipped stages.
 */
@JvmField
val SMOOTH_MAIN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * Blends the input toward uSmoothTexture scaled by uMask's red channel, weighted by the product of
 * the two opacities. For example, uBaseOpacity 0.8 and uOpacity 0.5 move the pixel 40% of the way.
 * The mask scales the target colour, not the weight. All three samplers are read at the same
 * coordinate, so their contents must line up pixel for pixel.
 */
@JvmField
val SMOOTH_MAIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uSmoothTexture;
       uniform float uBaseOpacity;
       uniform float uOpacity;

       in vec2 vTexCoord;

       out vec4 fragColor;


       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           vec4 mask = texture(uMask, vTexCoord);
           vec4 smoothTexture = texture(uSmoothTexture, vTexCoord);
           fragColor = mix(original, smoothTexture * mask.r, uBaseOpacity * uOpacity);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the anti-redness program.
 */
@JvmField
val ANTI_REDNESS_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * cubeMix reads the lookup as an 8×8 grid of 64×64 tiles: blue picks the tile, and red and green
 * pick a point inside it. For b = 0.5, blueColor is 31.5, so tile 31 sits at column 7, row 3 and
 * tile 32 at column 0, row 4. With r = 0.5, x in tile 31 is 0.875 + 0.5/512 + (0.125 - 1/512) *
 * 0.5 = 0.9375. The two reads are mixed by fract(blueColor). The half-texel offsets keep samples
 * inside a tile. The output blends the uMainCube lookup, times mask.r, by uBaseOpacity * uOpacity.
 */
@JvmField
val ANTI_REDNESS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uBaseCube;
       uniform sampler2D uMainCube;
       uniform float uBaseOpacity;
       uniform float uOpacity;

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
           fragColor = mix(original, mainCubeRes * mask.r, uBaseOpacity * uOpacity);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the soft-light program.
 */
@JvmField
val SOFT_LIGHT_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * Mixing from vec4(0) by uBaseOpacity simply scales the lookup, alpha included: 0.6 turns a lookup
 * value of 0.5 into 0.3. That result is then masked and blended over the input by uOpacity alone.
 * The lookup expects the same 8×8-tile layout that cubeMix decodes.
 */
@JvmField
val SOFT_LIGHT_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform float uBaseOpacity;
       uniform float uOpacity;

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
           vec4 cubeRes = mix(vec4(.0), cubeMix(original, uCube), uBaseOpacity);
           fragColor = mix(original, cubeRes * mask.r, uOpacity);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the one-color program.
 */
@JvmField
val ONE_COLOR_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * This is the simplest lookup blend: the uCube result times mask.r is mixed over the input by
 * uOpacity alone. A weight of 0 leaves the pixel untouched, and 1 replaces it with the masked
 * lookup.
 */
@JvmField
val ONE_COLOR_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform float uOpacity;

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
           fragColor = mix(original, cubeRes * mask.r, uOpacity);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the two-colors program.
 */
@JvmField
val TWO_COLORS_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * uOpacity is signed. A negative value selects uCubeMinus and uses its magnitude as the weight, so
 * -0.3 blends 30% toward that lookup. Zero or positive values select uCubePlus, and at exactly 0
 * the weight is 0, so the input passes through. Both lookups must use the tile layout that cubeMix
 * decodes.
 */
@JvmField
val TWO_COLORS_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCubeMinus;
       uniform sampler2D uCubePlus;
       uniform float uOpacity;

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
           float opacityResult = uOpacity;
           if (uOpacity < .0) {
               cubeResult = cubeMix(original, uCubeMinus);
               opacityResult = -uOpacity;
           } else {
               cubeResult = cubeMix(original, uCubePlus);
           }
           fragColor = mix(original, cubeResult * mask.r, opacityResult);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the even-tone program.
 */
@JvmField
val EVEN_TONE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * Adds a step between lookup and blend: the uCube result is first pulled toward uAverageColor by
 * uAverageOpacity, so 0.25 keeps 75% of the lookup. It is then masked and blended over the input
 * by uBaseOpacity * uOpacity.
 */
@JvmField
val EVEN_TONE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform vec4 uAverageColor;
       uniform float uAverageOpacity;
       uniform float uBaseOpacity;
       uniform float uOpacity;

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
           vec4 mixWithAverage = mix(cubeRes, uAverageColor, uAverageOpacity);
           fragColor = mix(original, mixWithAverage * mask.r, uBaseOpacity * uOpacity);
       }""".trimIndent()

/**
 * Passes aTexCoord through unflipped for the matte program.
 */
@JvmField
val MATTE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }""".trimIndent()

/**
 * The output blends uAverageColor, scaled by mask.r, over the input by uBaseOpacity * uOpacity.
 * With values 0.5 and 1.0, each pixel moves halfway toward the masked colour. Alpha is blended as
 * well, so the alpha of uAverageColor affects the result.
 */
@JvmField
val MATTE_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform vec4 uAverageColor;
       uniform float uBaseOpacity;
       uniform float uOpacity;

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
           fragColor = mix(original, uAverageColor * mask.r, uBaseOpacity * uOpacity);
       }""".trimIndent()
