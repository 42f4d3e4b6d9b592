/*
 * Holds the shader pair that applies a color lookup texture to an image, exposed lazily as one
 * ShadersSources. The vertex stage scales the quad by uScaleRatio and flips the texture y. When
 * uActivated is 1, the fragment stage replaces each original color with a trilinear lookup from
 * uCubeTexture through original_cube_mix2; otherwise the lookup result is the original itself.
 * uOpacity then blends from the original at 0 to the looked-up color at 1.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * The lazy holder is unsynchronized, so first access should come from a single thread. The
 * fragment stage is mediump overall, but the eight lookup positions are declared highp.
 */
val filtersGridSources by lazy(LazyThreadSafetyMode.NONE) {
    // original_cube_mix2 treats uCubeTexture as 16 columns by 256 rows. x = index_r/16 + 1/32
    // picks a column center. y = index_g/256 + 1/512 + index_b/16 picks a row inside one of 16
    // blocks. Each index is the floor or ceil of the channel times 15. The function samples the 8
    // corner cells and blends by r, then g, then b, using the fractional parts. Example: r = 0.5
    // gives 7.5, so x is 0.46875 or 0.53125 and the two are mixed half and half. A channel of
    // exactly 1 gives 15, so floor and ceil agree and fract is 0.
    ShadersSources(VERTEX, FRAGMENT)
}

//language=glsl
private const val VERTEX = """#version 300 es
       
       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""


//language=glsl
private const val FRAGMENT = """#version 300 es
       
       precision mediump float;
       
       uniform sampler2D uOriginalTexture;
       uniform sampler2D uCubeTexture;
       uniform float uOpacity;
       uniform int uActivated;
       
       in vec2 vTexCoord;
       
       out vec4 fragColor;
       
       vec4 original_cube_mix(vec4 original, sampler2D cube){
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
           
           float cubeSize  = 512.0;
           texPos1.x = clamp((quad1.x * 0.125) + 0.5/cubeSize + ((0.125 - 1.0/cubeSize) * textureColor.r), 0.0, 1.0);
           texPos1.y = clamp((quad1.y * 0.125) + 0.5/cubeSize + ((0.125 - 1.0/cubeSize) * textureColor.g), 0.0, 1.0);
           
           vec2 texPos2;
           texPos2.x = clamp((quad2.x * 0.125) + 0.5/cubeSize + ((0.125 - 1.0/cubeSize) * textureColor.r), 0.0, 1.0);
           texPos2.y = clamp((quad2.y * 0.125) + 0.5/cubeSize + ((0.125 - 1.0/cubeSize) * textureColor.g), 0.0, 1.0);
           
           vec4 newColor1 = texture(cube, texPos1);
           vec4 newColor2 = texture(cube, texPos2);
           
           return mix(newColor1, newColor2, fract(blueColor));
       }
       
       vec4 original_cube_mix2(vec4 color,sampler2D cube){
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
           vec4 origin = texture(uOriginalTexture, vTexCoord);
           vec4 cubeRes = origin;
           if (uActivated == 1) {
               cubeRes = original_cube_mix2(origin, uCubeTexture);
           }
           fragColor = mix(origin, cubeRes, uOpacity);
       }"""
