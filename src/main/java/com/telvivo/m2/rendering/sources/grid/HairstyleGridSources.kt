/*
 * Holds GLSL ES 1.00 shaders that blend a second image into the input image under a mask, exposed
 * lazily as one ShadersSources. The fragment stage eases maskTexture red through smoothstep and
 * scales it by a difference factor. That factor is the two colors' absolute difference, weighted
 * by the Rec. 709 luma coefficients and divided by 1.72. It ramps the blend linearly below 0.02
 * and saturates at 1 above it.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * gamma is fixed at 1, so pow leaves secondColor unchanged, and output alpha is always 1. Example:
 * a weighted difference of 0.0172 becomes 0.01, giving a factor of 0.5 times the eased mask.
 */
val hairstyleGridSources by lazy(LazyThreadSafetyMode.NONE) {
    ShadersSources(VERTEX, FRAGMENT)
}

// language=glsl
private const val VERTEX = """#version 100
       precision mediump float;

       attribute vec2 vPosition;
       attribute vec2 vTexture;
       varying vec2 outTexture;
       uniform vec2 u_scaleRatio;

       void main(){
           outTexture = vec2(vTexture.x,1.0 - vTexture.y);
           gl_Position = vec4(u_scaleRatio *  vPosition.xy,0.0,1.0);
       }"""

// language=glsl
private const val FRAGMENT = """ #version 100
        precision mediump float;

        varying vec2 outTexture;   // Interpolated texture coordinate per fragment.
        uniform sampler2D inputTexture;    // The input texture.
        uniform sampler2D secondTexture;    // The input texture.
        uniform sampler2D maskTexture;    // The input texture.

        void main() {
             vec3 originColor = texture2D(inputTexture, outTexture).rgb;
             vec3 secondColor = texture2D(secondTexture, outTexture).rgb;

             float maskColor = texture2D(maskTexture, outTexture).r;

             float dist = dot(abs(originColor.rgb-secondColor.rgb),vec3(.2126,.7152,.0722));
//             float gamma = 1.+clamp(dist,.08,.12);
             float gamma = 1.;
             float softEdge = smoothstep(0.,1.,maskColor);
             dist /= 1.72;
             float combinedBlendFactor = softEdge*(dist<.02?dist/.02:1.);

             gl_FragColor.rgb = mix(originColor,pow(secondColor,vec3(gamma)),combinedBlendFactor).rgb;
             gl_FragColor.a = 1.;
        }"""
