/*
 * Two-input filter that ignores the first input and tiles the second across the output in cells of
 * width by height pixels.
 */
package com.telvivo.m2.opengl.custom_gpuimage

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * fract(gl_FragCoord / resolution) repeats the texture coordinates; with width 100, a fragment at
 * x 250 samples the second texture at about 0.5.
 */
class GPUCustomFillRepeatFilter(width: Float, height: Float) : GPUImageTwoInputFilter(
    """
                precision highp float;
                
                varying highp vec2 textureCoordinate;
                varying highp vec2 textureCoordinate2;
                
                uniform sampler2D inputImageTexture;
                uniform sampler2D inputImageTexture2;
                
                const vec2 resolution = vec2($width,$height);
                
                void main() {
                    vec3 tex = texture2D(inputImageTexture2, fract(gl_FragCoord.xy/resolution.xy)).rgb;
                    gl_FragColor = vec4(tex, 1.0);
                }

            """
)
