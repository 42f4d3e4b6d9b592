/*
 * Builds, on first read, one AdjustShaderSources that pairs a GLSL ES 3.00 vertex shader with a
 * fragment shader for each adjustment pass. Most vertex shaders scale the quad by uScaleRatio and
 * pass texture coordinates through. Many adjustment fragment shaders sample uTexture and scale
 * their effect by the product uBaseOpacity * uOpacity, and several clamp the result to 0..1. For
 * example, exposure with a product of 1 multiplies rgb by 2, so 0.3 becomes 0.6 and 0.7 clamps to
 * 1.0. Some passes read extra textures that the caller must bind: clarity and sharpen read a
 * blurred copy, tint, vibrance, color and vignette read lookup textures, grain reads two noise
 * textures, and AI auto blends toward a second image.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.AdjustShaderSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import kotlin.LazyThreadSafetyMode

/**
 * LazyThreadSafetyMode.NONE takes no lock. The initializer runs on the first read, and later reads
 * return the cached bundle. If two threads could make that first read at the same moment, the
 * bundle could be built twice, so the first access must happen on a single thread. The block only
 * wraps the string constants below in ShadersSources objects, and the private MAIN and SCREEN
 * constants are reachable from outside this file only through this value.
 */
internal val adjustGridSources by lazy(mode = LazyThreadSafetyMode.NONE) {
    // Each parameter gets its matching vertex and fragment pair; contractSources takes the
    // CONTRAST pair and shadowSources takes the SHADOWS pair. The vertex attribute names differ:
    // SCREEN, BLUR and HISTOGRAM declare aTexture, the rest declare aTexCoord, and only MAIN flips
    // y, so any attribute lookup by name must match the shader chosen. HISTOGRAM ignores
    // uScaleRatio and fixes its attributes at locations 0 and 1, so both LAB passes draw an
    // unscaled quad. The LAB packing maps white (1,1,1) to L=100 and a=b=0, which is stored as
    // (1.0, 0.502, 0.502) after dividing by 100 and applying (x+128)/255.
    AdjustShaderSources(
        mainSources = ShadersSources(MAIN_VERTEX,
            MAIN_FRAGMENT),
        screenSources = ShadersSources(SCREEN_VERTEX,
            SCREEN_FRAGMENT),
        blurSources = ShadersSources(BLUR_VERTEX,
            BLUR_FRAGMENT),
        rgbToLabSources = ShadersSources(HISTOGRAM_VERTEX, RGB_TO_LAB_FRAGMENT),
        labToRgbSources = ShadersSources(HISTOGRAM_VERTEX, LAB_TO_RGB_FRAGMENT),
        fadeSources = ShadersSources(FADE_VERTEX,
            FADE_FRAGMENT),
        brightnessSources = ShadersSources(BRIGHTNESS_VERTEX,
            BRIGHTNESS_FRAGMENT),
        contractSources = ShadersSources(CONTRAST_VERTEX,
            CONTRAST_FRAGMENT),
        exposureSources = ShadersSources(EXPOSURE_VERTEX,
            EXPOSURE_FRAGMENT),
        saturationSources = ShadersSources(SATURATION_VERTEX,
            SATURATION_FRAGMENT),
        shadowSources = ShadersSources(SHADOWS_VERTEX,
            SHADOWS_FRAGMENT),
        highlightsSources = ShadersSources(HIGHLIGHTS_VERTEX,
            HIGHLIGHTS_FRAGMENT),
        tintSources = ShadersSources(TINT_VERTEX,
            TINT_FRAGMENT),
        temperatureSources = ShadersSources(TEMPERATURE_VERTEX,
            TEMPERATURE_FRAGMENT),
        claritySources = ShadersSources(CLARITY_VERTEX,
            CLARITY_FRAGMENT),
        aiAutoSources = ShadersSources(AIAUTO_VERTEX,
            AI_AUTO_FRAGMENT),
        vibranceSources = ShadersSources(VIBRANCE_VERTEX,
            VIBRANCE_FRAGMENT),
        sharpenSources = ShadersSources(SHARPEN_VERTEX,
            SHARPEN_FRAGMENT),
        grainSources = ShadersSources(GRAIN_VERTEX,
            GRAIN_FRAGMENT),
        colorSources = ShadersSources(COLOR_EFFECT_VERTEX,
            COLOR_FRAGMENT),
        vignetteSources = ShadersSources(VIGNETTE_VERTEX,
            VIGNETTE_FRAGMENT)
    )
}

//language=GLSL
private const val MAIN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }       """

//language=GLSL
private const val MAIN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
      
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

//language=GLSL
private const val SCREEN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexture;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexture;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
private const val SCREEN_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
      
       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

//language=GLSL
const val BLUR_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexture;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexture;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val BLUR_FRAGMENT = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;
       uniform vec2 uResolution;
       uniform float uRadius;

       in vec2 vTexCoord;

       out vec4 fragColor;

       const float Directions = 12.0;
       const float Quality = 12.0;
       const float PiBlur = 6.28318530718;

       vec4 gaussBlur(vec2 uv, vec4 inputVec, float inputRadius, vec2 resolution, sampler2D inputTexture) {
           vec2 radius = inputRadius / resolution;
           for (float d = 0.0; d < PiBlur; d += PiBlur / Directions) {
               for (float i = 1.0 / Quality; i <= 1.0; i += 1.0 / Quality) {
                   inputVec += texture(inputTexture, uv + vec2(cos(d), sin(d)) * radius * i);
               }
           }
           inputVec /= Quality * Directions + 1.0;
           return inputVec;
       }

       void main() {
           vec4 original = texture(uTexture, vTexCoord);
           fragColor = gaussBlur(vTexCoord, original, uRadius, uResolution, uTexture);
       }"""

//language=GLSL
const val HISTOGRAM_VERTEX = """#version 300 es

       precision mediump float;

       layout(location = 0) in vec2 aPosition;
       layout(location = 1) in vec2 aTexture;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexture;
           gl_Position = vec4(aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val RGB_TO_LAB_FRAGMENT = """#version 300 es
       precision highp float;
       uniform sampler2D uSourceTex;
       in vec2 vTexCoord;
       out vec4 fragColor;
       
       const float D65_REF_X = 95.047;
       const float D65_REF_Y = 100.000;
       const float D65_REF_Z = 108.883;
       const float EPSILON = 216.0/24389.0;
       const float KAPPA = 24389.0/27.0;
       
       vec3 rgbToXyz(vec3 rgb) {
           vec3 linear = vec3(
               rgb.r <= 0.04045 ? rgb.r / 12.92 : pow((rgb.r + 0.055) / 1.055, 2.4),
               rgb.g <= 0.04045 ? rgb.g / 12.92 : pow((rgb.g + 0.055) / 1.055, 2.4),
               rgb.b <= 0.04045 ? rgb.b / 12.92 : pow((rgb.b + 0.055) / 1.055, 2.4)
           );
           
           mat3 rgb2xyz = mat3(
               0.4124564, 0.3575761, 0.1804375,
               0.2126729, 0.7151522, 0.0721750,
               0.0193339, 0.1191920, 0.9503041
           );
           
           return linear * rgb2xyz * 100.0;
       }
       
       vec3 xyzToLab(vec3 xyz) {
           vec3 xyz_scaled = xyz / vec3(D65_REF_X, D65_REF_Y, D65_REF_Z);
           
           vec3 f = vec3(
               xyz_scaled.x > EPSILON ? pow(xyz_scaled.x, 1.0/3.0) : (KAPPA * xyz_scaled.x + 16.0)/116.0,
               xyz_scaled.y > EPSILON ? pow(xyz_scaled.y, 1.0/3.0) : (KAPPA * xyz_scaled.y + 16.0)/116.0,
               xyz_scaled.z > EPSILON ? pow(xyz_scaled.z, 1.0/3.0) : (KAPPA * xyz_scaled.z + 16.0)/116.0
           );
           
           float L = 116.0 * f.y - 16.0;
           float a = 500.0 * (f.x - f.y);
           float b = 200.0 * (f.y - f.z);
           
           return vec3(L, a, b);
       }
       
       vec3 rgbToLab(vec3 rgb) {
           vec3 xyz = rgbToXyz(rgb);
           vec3 lab = xyzToLab(xyz);
           
           return vec3(
               lab.x / 100.0,
               (lab.y + 128.0) / 255.0,
               (lab.z + 128.0) / 255.0
           );
       }
       
       void main() {
           vec3 rgb = texture(uSourceTex, vTexCoord).rgb;
           fragColor = vec4(rgbToLab(rgb), 1.0);
       }"""

//language=GLSL
const val LAB_TO_RGB_FRAGMENT = """#version 300 es
       precision highp float;
       uniform sampler2D uLabTex;
       in vec2 vTexCoord;
       out vec4 fragColor;
       
       const float D65_REF_X = 95.047;
       const float D65_REF_Y = 100.000;
       const float D65_REF_Z = 108.883;
       const float EPSILON = 216.0/24389.0;
       const float KAPPA = 24389.0/27.0;
       
       vec3 labToXyz(vec3 lab) {
           float L = lab.x * 100.0;
           float a = lab.y * 255.0 - 128.0;
           float b = lab.z * 255.0 - 128.0;
           
           float fy = (L + 16.0) / 116.0;
           float fx = a / 500.0 + fy;
           float fz = fy - b / 200.0;
           
           float x = fx > 0.206896552 ? pow(fx, 3.0) : (116.0 * fx - 16.0) / KAPPA;
           float y = L > KAPPA * EPSILON ? pow((L + 16.0) / 116.0, 3.0) : L / KAPPA;
           float z = fz > 0.206896552 ? pow(fz, 3.0) : (116.0 * fz - 16.0) / KAPPA;
           
           return vec3(x, y, z) * vec3(D65_REF_X, D65_REF_Y, D65_REF_Z);
       }
       
       vec3 xyzToRgb(vec3 xyz) {
           xyz /= 100.0;
           mat3 xyz2rgb = mat3(
                3.2404542, -1.5371385, -0.4985314,
               -0.9692660,  1.8760108,  0.0415560,
                0.0556434, -0.2040259,  1.0572252
           );
           
           vec3 linear = xyz * xyz2rgb;
           
           return clamp(vec3(
               linear.r <= 0.0031308 ? 12.92 * linear.r : 1.055 * pow(linear.r, 1.0/2.4) - 0.055,
               linear.g <= 0.0031308 ? 12.92 * linear.g : 1.055 * pow(linear.g, 1.0/2.4) - 0.055,
               linear.b <= 0.0031308 ? 12.92 * linear.b : 1.055 * pow(linear.b, 1.0/2.4) - 0.055
           ), 0.0, 1.0);
       }
       
       vec3 labToRgb(vec3 lab) {
           return xyzToRgb(labToXyz(lab));
       }
       
       void main() {
           vec3 lab = texture(uLabTex, vTexCoord).rgb;
           vec3 rgb = labToRgb(lab);
           
           fragColor = vec4(rgb, 1.0);
       }"""

//language=GLSL
const val FADE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val FADE_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
              
       vec4 applyFadeEffect(vec4 originalColor, float opacity) {
           float luma = dot(originalColor.rgb, vec3(0.2126, 0.7152, 0.0722));
           vec3 fadedColor = mix(originalColor.rgb, vec3(luma), 0.2);
           
           fadedColor.r *= 1.02;
           fadedColor.b *= 0.98;
           
           fadedColor = (fadedColor - 0.5) * 0.9 + 0.5;
           
           fadedColor = mix(fadedColor, vec3(1.0), 0.03);
           
           return vec4(mix(originalColor.rgb, fadedColor, opacity), originalColor.a);
       }
       
       void main(){
           vec4 original = texture(uTexture, vTexCoord);   
           fragColor = applyFadeEffect(original, uBaseOpacity * uOpacity);
       }"""

//language=GLSL
const val BRIGHTNESS_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val CONTRAST_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val EXPOSURE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val SATURATION_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val HIGHLIGHTS_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val SHADOWS_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val TINT_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val TEMPERATURE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val CLARITY_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val AIAUTO_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val VIBRANCE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val SHARPEN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val GRAIN_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val COLOR_EFFECT_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val VIGNETTE_VERTEX = """#version 300 es

       precision mediump float;
       
       in vec2 aPosition;
       in vec2 aTexCoord;
       
       out vec2 vTexCoord;
       
       uniform vec2 uScaleRatio;
       
       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

//language=GLSL
const val BRIGHTNESS_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       const float piDiv2 = 3.5707963;
       const float pi = 3.1415926;
       const float pi2 = 6.2831852;
              
       void main(){             
           vec4 brightnessimage = texture(uTexture, vTexCoord);
           vec4 image = brightnessimage;
           vec3 imagePower2 = image.rgb * image.rgb;
           vec3 imagePower4 = imagePower2 * imagePower2;

           float brightnessMight = uOpacity * uBaseOpacity;
           if (uOpacity >= 0.0) {
               // brightening
               // x + (uOpacity / 13.5) * ((sin(x * PI))
               //     + 2.2 * (sin(x * PI) * (1 - x^6 * x^2))
               //     + 0.5 * (sin(-PI + x * PI) * x^2))
               brightnessimage.rgb = image.rgb + brightnessMight * 0.074074 * (
                   sin(image.rgb * pi) +
                   2.2 * sin(image.rgb * pi) * (1.0 - imagePower4 * imagePower2) +
                   0.5 * sin(-pi + image.rgb * pi) * imagePower2
               );
           } else {
               // brightening with minus(kinda darken)
               // x - (uOpacity / 13.5) * (0.25 * sin(PI + x * PI) - 0.1 * x^2)
               brightnessimage.rgb = image.rgb - brightnessMight * (
                   0.25 * sin(pi + image.rgb * pi) - 0.1 * image.rgb * image.rgb
               );
           }

           fragColor = clamp(brightnessimage, 0.0, 1.0);
       }"""

//language=GLSL
const val CONTRAST_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       const float piDiv2 = 3.5707963;
       const float pi = 3.1415926;
       const float pi2 = 6.2831852;
              
       void main(){
           vec4 contrPixel = texture(uTexture, vTexCoord);
           float contrastMight = uBaseOpacity * uOpacity;
           if (uOpacity < 0.0) {
               contrPixel.rgb = mix(contrPixel.rgb, vec3(0.5), -contrastMight);
           } else {
               contrPixel.rgb = contrPixel.rgb + contrastMight * (
                   sin(-contrPixel.rgb * pi2) +
                   0.5 * sin(-piDiv2 - (contrPixel.rgb - 0.1) * pi2) * (1.0 - contrPixel.rgb * contrPixel.rgb * contrPixel.rgb * contrPixel.rgb)
               );
           }

           fragColor = clamp(contrPixel, 0.0, 1.0);
       }"""

//language=GLSL
const val EXPOSURE_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
              
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           
           c.rgb *= pow(2.0, uBaseOpacity * uOpacity);

           fragColor.a = c.a;
           fragColor.rgb = clamp(c.rgb, 0.0, 1.0);
       }"""

//language=GLSL
const val SATURATION_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       mat4 saturationMatrix( float saturation ) {
           vec3 luminance = vec3( 0.3086, 0.6094, 0.0820 );
           float oneMinusSat = 1.0 - saturation;
           vec3 red = vec3( luminance.x * oneMinusSat );
           red.r += saturation;

           vec3 green = vec3( luminance.y * oneMinusSat );
           green.g += saturation;

           vec3 blue = vec3( luminance.z * oneMinusSat );
           blue.b += saturation;

           return mat4(
               red,     0,
               green,   0,
               blue,    0,
               0, 0, 0, 1 );
       }
              
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           
           vec4 finalres = saturationMatrix(uBaseOpacity * uOpacity) * vec4(c.xyz,1.0);

           fragColor = clamp(finalres, 0.0, 1.0);
       }"""

//language=GLSL
const val SHADOWS_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       vec3 encodePalYuv(vec3 rgb)
       {
           return vec3(
               dot(rgb, vec3(0.299, 0.587, 0.114)),
               dot(rgb, vec3(-0.14713, -0.28886, 0.436)),
               dot(rgb, vec3(0.615, -0.51499, -0.10001))
           );
       }

       vec3 decodePalYuv(vec3 yuv)
       {
           return vec3(
               dot(yuv, vec3(1., 0., 1.13983)),
               dot(yuv, vec3(1., -0.39465, -0.58060)),
               dot(yuv, vec3(1., 2.03211, 0.))
           );
       }
              
       void main(){
           vec4 finalres = texture(uTexture, vTexCoord);
           
           vec3 encode = encodePalYuv(finalres.rgb);
           float shadowscoefficient = 2.0 - (uOpacity * uBaseOpacity);
           float scale = shadowscoefficient; //contrast strength
           float dist = .76;
           encode.x = dist*pow(encode.x/dist, scale);
           vec4 dec = vec4(decodePalYuv(encode), 1.0);

           fragColor = clamp(dec, 0.0, 1.0);
       }"""

//language=GLSL
const val HIGHLIGHTS_FRAGMENT = """#version 300 es
       precision highp float;
       
       in vec2 vTexCoord;
       out vec4 fragColor;
       
       uniform sampler2D uTexture;
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       const vec3 lum = vec3(0.299, 0.587, 0.114);
       
       void main() {
           vec4 c = texture(uTexture, vTexCoord);
           
           float luminance = dot(lum, c.rgb);
           float h = uOpacity * uBaseOpacity * (pow(8.0, luminance) - 1.0);
           vec3 result = c.rgb + h * (1.0 - c.rgb) * luminance;
           
           fragColor = vec4(clamp(result, 0.0, 1.0), c.a);
       }"""

//language=GLSL
const val TINT_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D uCube;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       const float tintIntensity = 100.0;
       
       vec4 fast_original_cube_mix(vec4 original,sampler2D cube){

            float blueColor = original.b * 63.0;

            vec2 quad1 = vec2(0.0,0.0);

            quad1.y = float(int(float(int(blueColor)) * 0.125));
            quad1.x = float(int(blueColor)) - (quad1.y * 8.0);

            vec2 quad2 = vec2(0.0,0.0);

            quad2.y = float(int(ceil(blueColor) * 0.125));
            quad2.x = ceil(blueColor) - (quad2.y * 8.0);

            vec2 addition = 0.0009765+0.123047*original.rg;
            vec4 texPos = vec4(quad1*0.125+addition,quad2*0.125+addition);

            return mix(texture(cube, texPos.xy), texture(cube, texPos.zw), fract(blueColor));
       }
              
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           
           float intensity = uOpacity * uBaseOpacity * tintIntensity;
           float a = 0.00392;//1./255.
           float aIntensity = intensity * a;
           float disIntensity = clamp(1.0 - aIntensity, 0.0, 1.0);
           vec4 blendColor = fast_original_cube_mix(c, uCube);
           c = vec4(c.rgb * disIntensity + blendColor.rgb * aIntensity, c.a);

           fragColor = clamp(c, 0.0, 1.0);
       }"""

//language=GLSL
const val TEMPERATURE_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       vec3 lum = vec3(0.299,0.587,0.114);

       // https://www.shadertoy.com/view/4sc3D7
       vec3 colorTemperatureToRGB(const in float temperature){
         // Values from: http://blenderartists.org/forum/showthread.php?270332-OSL-Goodness&p=2268693&viewfull=1#post2268693
         mat3 m = (temperature <= 6500.0) ? mat3(vec3(0.0, -2902.1955373783176, -8257.7997278925690),
       	                                      vec3(0.0, 1669.5803561666639, 2575.2827530017594),
       	                                      vec3(1.0, 1.3302673723350029, 1.8993753891711275)) :
       	 								 mat3(vec3(1745.0425298314172, 1216.6168361476490, -8257.7997278925690),
          	                                      vec3(-2666.3474220535695, -2173.1012343082230, 2575.2827530017594),
       	                                      vec3(0.55995389139931482, 0.70381203140554553, 1.8993753891711275));
         return mix(clamp(vec3(m[0] / (vec3(clamp(temperature, 1000.0, 40000.0)) + m[1]) + m[2]), vec3(0.0), vec3(1.0)), vec3(1.0), smoothstep(1000.0, 0.0, temperature));
       }
                      
       void main(){
           vec3 c = texture(uTexture, vTexCoord).rgb;

           float temperatureluminace = sqrt(dot(lum,c*c));
           vec3 temperature = colorTemperatureToRGB(18000.0);
           c = mix(c, c * temperature, uBaseOpacity * uOpacity);

           fragColor = clamp(vec4(c, 1.0), 0.0, 1.0);
       }"""

//language=GLSL
const val CLARITY_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D uBlurTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       uniform vec2 resolution;
       
       float sharp_strength  = 0.65;
       float sharp_clamp    = .035 ;
       vec3 CoefLuma  = vec3(0.2126, 0.7152, 0.0722);
       
       vec4 lumasharpen(sampler2D tex, sampler2D blurText, vec2 pos, vec2  tex_size){
           vec4 colorInput = texture(tex, pos);
           vec4 blurColor = texture(blurText, pos);
           vec3 ori = colorInput.rgb;

           vec3 sharp_strength_luma = (CoefLuma * sharp_strength); //I'll be combining even more multipliers with

           // -- Calculate the sharpening --
           vec3 sharp = ori - blurColor.rgb;  //Subtracting the blurred image from the original image
           // -- Adjust strength of the sharpening and clamp it--
           vec4 sharp_strength_luma_clamp = vec4(sharp_strength_luma * (0.5 / sharp_clamp),0.5); //Roll part of the
           float sharp_luma = clamp((dot(vec4(sharp,1.0), sharp_strength_luma_clamp)), 0.0,1.0 ); //Calculate the
           sharp_luma = (sharp_clamp * 2.0) * sharp_luma - sharp_clamp; //scale down
           // -- Combining the values to get the final sharpened pixel --

           colorInput.rgb = colorInput.rgb + sharp_luma;    // Add the sharpening to the input color.
           return clamp(colorInput, 0.0,1.0);
       }
              
       void main(){    
           vec4 original = texture(uTexture, vTexCoord);
           vec4 c = lumasharpen(uTexture, uBlurTexture, vTexCoord, resolution);

           fragColor = mix(original, c, uBaseOpacity * uOpacity);
       }"""

//language=GLSL
const val AI_AUTO_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D uAiAutoTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
              
       void main(){
           vec4 original = texture(uTexture, vTexCoord);
           vec4 blend = texture(uAiAutoTexture, vTexCoord);
           
           fragColor = mix(original, blend, uBaseOpacity * uOpacity);
       }"""

//language=GLSL
const val VIBRANCE_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D vibrancePlus;
       uniform sampler2D vibranceNegative;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       vec4 cubeMix(vec4 color,sampler2D cube){
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);

           selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
           selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
           selectablePosLow.b = floor(color.b*15.)/16.;

           selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
           selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
           selectablePosHigh.b = ceil(color.b*15.)/16.;

           dVec.r = fract(color.r*15.);
           dVec.g = fract(color.g*15.);
           dVec.b = fract(color.b*15.);

           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
           highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

           vec4 color1 = texture(cube,pos1);
           vec4 color2 = texture(cube,pos2);
           vec4 color3 = texture(cube,pos3);
           vec4 color4 = texture(cube,pos4);
           vec4 color5 = texture(cube,pos5);
           vec4 color6 = texture(cube,pos6);
           vec4 color7 = texture(cube,pos7);
           vec4 color8 = texture(cube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }
                      
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           
           float vibranceMixMight = (uOpacity > 0.0) ? (uOpacity * 0.1) : (-0.1 * uOpacity);
           vec4 blendColor = (uOpacity > 0.0) ? 
               (cubeMix(c, vibrancePlus)) : 
               (cubeMix(c, vibranceNegative));
           fragColor = mix(c, blendColor, uBaseOpacity * vibranceMixMight * 10.0);
       }"""

//language=GLSL
const val SHARPEN_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D uBlurTexture;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       uniform vec2 resolution;

       vec4 applyUnsharpMask(sampler2D tex, sampler2D blur, vec2 uv, float intensity) {
           vec4 originalColor = texture(tex, uv);
           vec4 blurredColor = texture(blur, uv);
           
           vec4 detail = originalColor - blurredColor;
           vec4 result = originalColor + detail * intensity;
           
           return clamp(result, 0.0, 1.0);
       }
       
       void main() {
           fragColor = applyUnsharpMask(uTexture, uBlurTexture, vTexCoord, uBaseOpacity * uOpacity);
       }"""

//language=GLSL
const val COLOR_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D colorPlus;
       uniform sampler2D colorNegative;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       vec4 cubeMix(vec4 color,sampler2D cube){
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);

           selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
           selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
           selectablePosLow.b = floor(color.b*15.)/16.;

           selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
           selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
           selectablePosHigh.b = ceil(color.b*15.)/16.;

           dVec.r = fract(color.r*15.);
           dVec.g = fract(color.g*15.);
           dVec.b = fract(color.b*15.);

           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
           highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

           vec4 color1 = texture(cube,pos1);
           vec4 color2 = texture(cube,pos2);
           vec4 color3 = texture(cube,pos3);
           vec4 color4 = texture(cube,pos4);
           vec4 color5 = texture(cube,pos5);
           vec4 color6 = texture(cube,pos6);
           vec4 color7 = texture(cube,pos7);
           vec4 color8 = texture(cube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }
       
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           vec4 blendColor = (uOpacity > 0.0) ? 
                           (cubeMix(c, colorPlus)) : 
                           (cubeMix(c, colorNegative));
           fragColor = mix(c, blendColor, uBaseOpacity * abs(uOpacity));
       }"""

//language=GLSL
const val GRAIN_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D grainBg1;
       uniform sampler2D grainBg2;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       
       vec3 softLight(vec3 base, vec3 blend) {
           vec3 c1 = 1.0 - 2.0 * blend;
           vec3 c2 = 2.0 * blend - 1.0;
           return mix(
               2.0 * base * blend + base * base * c1,
               sqrt(base) * c2 + 2.0 * base * (1.0 - blend),
               step(0.5, blend)
           );
       }

       vec4 blendSoftLight(vec4 base, vec4 blend) {
           return vec4(softLight(base.rgb, blend.rgb), base.a);
       }
                      
       void main(){
           vec4 c = texture(uTexture, vTexCoord);
           
           vec4 grainTex1 = texture(grainBg1, vTexCoord);
           vec4 grainTex2 = texture(grainBg2, vTexCoord);
           vec4 finalGrainNoise = blendSoftLight(grainTex1, grainTex2);
           vec4 grainColor = blendSoftLight(c, finalGrainNoise);
           fragColor = mix(c, grainColor, uBaseOpacity * uOpacity);
       }"""

//language=GLSL
const val VIGNETTE_FRAGMENT = """#version 300 es
       precision highp float;

       in vec2 vTexCoord;
       out vec4 fragColor;

       uniform sampler2D uTexture;
       uniform sampler2D vignetteMusk;
       
       uniform float uOpacity;
       uniform float uBaseOpacity;
       uniform vec2 resolution;
       
       const float vignetteRadius = 0.8;
       const float vignetteMight = 1.0;
       
       float vignetteMask(vec2 uv, vec2 center, float radius, float might) {
           float dist = distance(uv, center);
           float vignette = smoothstep(radius, radius - might, dist);
           return 1.0 - vignette;
       }
       
       vec4 cubeMix(vec4 color,sampler2D cube){
           vec3 selectablePosLow = vec3(0.);
           vec3 selectablePosHigh = vec3(0.);
           vec3 dVec = vec3(0.);

           selectablePosLow.r = floor(color.r*15.)/16.+1./32.;
           selectablePosLow.g = floor(color.g*15.)/256.+1./512.;
           selectablePosLow.b = floor(color.b*15.)/16.;

           selectablePosHigh.r = ceil(color.r*15.)/16.+1./32.;
           selectablePosHigh.g = ceil(color.g*15.)/256.+1./512.;
           selectablePosHigh.b = ceil(color.b*15.)/16.;

           dVec.r = fract(color.r*15.);
           dVec.g = fract(color.g*15.);
           dVec.b = fract(color.b*15.);

           highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos3 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosLow.b);
           highp vec2 pos4 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosLow.b);
           highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g+selectablePosHigh.b);
           highp vec2 pos7 = vec2(selectablePosHigh.r,selectablePosLow.g +selectablePosHigh.b);
           highp vec2 pos8 = vec2(selectablePosHigh.r,selectablePosHigh.g+selectablePosHigh.b);

           vec4 color1 = texture(cube,pos1);
           vec4 color2 = texture(cube,pos2);
           vec4 color3 = texture(cube,pos3);
           vec4 color4 = texture(cube,pos4);
           vec4 color5 = texture(cube,pos5);
           vec4 color6 = texture(cube,pos6);
           vec4 color7 = texture(cube,pos7);
           vec4 color8 = texture(cube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }
                      
       void main() {
           vec4 c = texture(uTexture, vTexCoord);
           
           float vignette = vignetteMask(vTexCoord, vec2(0.5, 0.5), vignetteRadius, vignetteMight);
           
           float invertedVignette = 1.0 - vignette;
           vec4 blendColor = cubeMix(vec4(vec3(invertedVignette),1.0), vignetteMusk);
           vec4 vignetteApplied = vec4(c.rgb * invertedVignette, 1.0);
           
           fragColor = mix(c, vignetteApplied, uBaseOpacity * uOpacity);
       }"""
