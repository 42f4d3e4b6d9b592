package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The eyes grid: the original recoloured through the colour cube (uFilter 1: then through the
 * extra cube inside the extra mask), mixed in by uOpacity inside the eyes and contour masks.
 */
val eyesGridSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(RESULT_VERTEX, EYES_FRAGMENT)
}

// language=glsl
private const val EYES_FRAGMENT = """#version 300 es
       precision mediump float;
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uCubeTexture;
       uniform sampler2D uExtraCubeTexture;
       uniform sampler2D uOriginMaskTexture;
       uniform sampler2D uContourMaskTexture;
       uniform sampler2D uExtraMaskTexture;
       uniform int uFilter;
       uniform float uOpacity;
       in vec2 vTexCoord;
       out vec4 fragColor;
""" + CUBE_COLOR_FUNCTION + """
       void main() {
           vec4 original = texture(uOriginalTexture, vTexCoord);
           vec4 colored = cubeColor(original, uCubeTexture);
           if (uFilter == 1) colored = mix(colored, cubeColor(colored, uExtraCubeTexture), texture(uExtraMaskTexture, vTexCoord).r);
           float mask = texture(uOriginMaskTexture, vTexCoord).r * texture(uContourMaskTexture, vTexCoord).r;
           fragColor = vec4(mix(original.rgb, colored.rgb, mask * uOpacity), 1.0);
       }"""
