/*
 * Holds GLSL ES 1.00 shader text for makeup compositing: one lazily built ShadersSources pair,
 * plus public vertex and fragment strings for other passes. The pair's fragment stage mixes makeup
 * and original by hair mask red, so a full mask shows the original and a zero mask shows the
 * makeup. COMMON_VERTEX passes texture coordinates straight through, while MAIN_VERTEX flips y.
 * TEXTURE_FRAGMENT and LIPS_TEXTURE_FRAGMENT scale a texture, the latter masked, by uOpacity.
 * COLORED_MASK_FRAGMENT and LIPS_TOOL_FRAGMENT run the same 16-step trilinear cube lookup and
 * blend toward its masked result.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The pair is built on first read without locking, so keep reads on one thread. Only MAIN_VERTEX
 * and MAIN_FRAGMENT go into it; the public constants are not part of this pair. Example: hair mask
 * red 0.25 yields 0.75 makeup plus 0.25 original.
 */
val makeupGridSources by lazy(LazyThreadSafetyMode.NONE) {
    // In TEXTURE_FRAGMENT and LIPS_TEXTURE_FRAGMENT the opacity mix starts from a zero vector, so
    // each output channel, alpha included, equals the sampled value times uOpacity; at 0.4, a
    // texel of 1.0 becomes 0.4. In the two cube fragments, mask red multiplies the lookup result
    // before blending, so where mask red is 0 and uOpacity is 1, every channel is 0. At uOpacity
    // 0.5 and mask 1, the output is the average of the original and the lookup. The lookup indexes
    // each channel by floor and ceil of value*15 and blends the 8 samples by the fractional parts.
    ShadersSources(MAIN_VERTEX, MAIN_FRAGMENT)
}

// language=glsl
const val COMMON_VERTEX = """#version 100

       precision mediump float;

       attribute vec2 aPosition;
       attribute vec2 aTexCoord;

       varying vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = aTexCoord;
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

// language=glsl
private const val MAIN_VERTEX = """#version 100

       precision mediump float;

       attribute vec2 aPosition;
       attribute vec2 aTexture;

       varying vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main(){
           vTexCoord = vec2(aTexture.x, 1.0 - aTexture.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

// language=glsl
private const val MAIN_FRAGMENT = """#version 100

       precision mediump float;

       varying vec2 vTexCoord;

       uniform sampler2D uOriginalTexture;
       uniform sampler2D uMakeupTexture;
       uniform sampler2D uHairMaskTexture;

       void main() {
           vec4 original = texture2D(uOriginalTexture, vTexCoord);
           vec4 makeup = texture2D(uMakeupTexture, vTexCoord);
           vec4 hairMask = texture2D(uHairMaskTexture, vTexCoord);
           gl_FragColor = mix(makeup, original, hairMask.r);
       }
"""

//language=glsl
const val TEXTURE_FRAGMENT =
    """#version 100

       precision mediump float;

       uniform sampler2D uTexture;
       uniform float uOpacity;

       varying vec2 vTexCoord;

       void main() {
           vec4 result = texture2D(uTexture, vTexCoord);
           gl_FragColor = mix(vec4(.0), result, uOpacity);
       }"""

// language=glsl
const val COLORED_MASK_FRAGMENT =
    """#version 100

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uCube;
       uniform sampler2D uMask;
       uniform float uOpacity;

       varying vec2 vTexCoord;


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

           vec4 color1 = texture2D(cube,pos1);
           vec4 color2 = texture2D(cube,pos2);
           vec4 color3 = texture2D(cube,pos3);
           vec4 color4 = texture2D(cube,pos4);
           vec4 color5 = texture2D(cube,pos5);
           vec4 color6 = texture2D(cube,pos6);
           vec4 color7 = texture2D(cube,pos7);
           vec4 color8 = texture2D(cube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }

       void main() {
           vec4 original = texture2D(uTexture, vTexCoord);
           vec4 mask = texture2D(uMask, vTexCoord);
           vec4 cubeRes = cubeMix(original, uCube);
           gl_FragColor = mix(original, cubeRes * mask.r, uOpacity);
       }"""

// language=glsl
const val LIPS_TOOL_FRAGMENT =
"""#version 100

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform sampler2D uCube;
       uniform float uOpacity;

       varying vec2 vTexCoord;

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

           vec4 color1 = texture2D(cube,pos1);
           vec4 color2 = texture2D(cube,pos2);
           vec4 color3 = texture2D(cube,pos3);
           vec4 color4 = texture2D(cube,pos4);
           vec4 color5 = texture2D(cube,pos5);
           vec4 color6 = texture2D(cube,pos6);
           vec4 color7 = texture2D(cube,pos7);
           vec4 color8 = texture2D(cube,pos8);

           vec4 color13 = mix(color1,color3,dVec.r);
           vec4 color24 = mix(color2,color4,dVec.r);
           vec4 color57 = mix(color5,color7,dVec.r);
           vec4 color68 = mix(color6,color8,dVec.r);

           vec4 colorFor1 = mix(color13,color24,dVec.g);
           vec4 colorFor2 = mix(color57,color68,dVec.g);

           return mix(colorFor1,colorFor2,dVec.b);
       }

       void main() {
           vec4 original = texture2D(uTexture, vTexCoord);
           vec4 mask = texture2D(uMask, vTexCoord);
           vec4 cubeRes = cubeMix(original, uCube);
           gl_FragColor = mix(original, cubeRes * mask.r, uOpacity);
       }"""

// language=glsl
const val LIPS_TEXTURE_FRAGMENT =
    """#version 100

       precision mediump float;

       uniform sampler2D uTexture;
       uniform sampler2D uMask;
       uniform float uOpacity;

       varying vec2 vTexCoord;


       void main() {
           vec4 tex = texture2D(uTexture, vTexCoord);
           vec4 mask = texture2D(uMask, vTexCoord);
           gl_FragColor = mix(vec4(.0), tex * mask.r, uOpacity);
       }"""
