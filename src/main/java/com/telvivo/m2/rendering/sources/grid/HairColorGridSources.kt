package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The hair colour grid: the original recoloured through the 16-step colour cube, mixed in by the
 * hair mask and uOpacity (uOriginalFilter 1 keeps the original; uExtraGamma bends the mask).
 */
val hairColorGridSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(RESULT_VERTEX, HAIR_COLOR_FRAGMENT)
}

// language=glsl
internal const val CUBE_COLOR_FUNCTION = """
       vec4 cubeColor(vec4 color, sampler2D cube) {
           float b = clamp(color.b, 0.0, 1.0) * 15.0;
           vec2 low = vec2(color.r * 15.0 / 16.0 + 1.0 / 32.0, color.g * 15.0 / 256.0 + 1.0 / 512.0 + floor(b) / 16.0);
           vec2 high = vec2(low.x, low.y + (ceil(b) - floor(b)) / 16.0);
           return mix(texture(cube, low), texture(cube, high), fract(b));
       }"""

// language=glsl
private const val HAIR_COLOR_FRAGMENT = """#version 300 es
       precision mediump float;
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uCubeTexture;
       uniform sampler2D uMaskTexture;
       uniform int uOriginalFilter;
       uniform float uExtraGamma;
       uniform float uOpacity;
       in vec2 vTexCoord;
       out vec4 fragColor;
""" + CUBE_COLOR_FUNCTION + """
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 colored = uOriginalFilter == 1 ? original : cubeColor(original, uCubeTexture);
           float mask = pow(texture(uMaskTexture, vTexCoord).r, max(uExtraGamma, 0.01));
           fragColor = vec4(mix(original.rgb, colored.rgb, mask * uOpacity), 1.0);
       }"""
