/*
 * Two-input filter that produces a high-pass image: the first input minus the blurred second
 * input, scaled by strength and centred on mid-grey.
 */
package com.telvivo.m2.opengl.custom_gpuimage

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * strength is baked into the shader text, so changing it needs a new filter. For example, strength
 * 2 with src 0.6 and blur 0.5 gives 0.5 + 2 * 0.1 = 0.7, equal pixels give 0.5, and results are
 * clamped to 0..1.
 */
class CustomGPUHighPassFilter(strength: Float) : GPUImageTwoInputFilter(
    """
                precision highp float;
                
                varying highp vec2 textureCoordinate;
                varying highp vec2 textureCoordinate2;
                
                uniform sampler2D inputImageTexture;
                uniform sampler2D inputImageTexture2;
                
                const float strengthEffect = $strength;
                
                void main() {
                    vec3 src  = texture2D(inputImageTexture,  textureCoordinate).rgb;
                    vec3 blur = texture2D(inputImageTexture2, textureCoordinate).rgb;
                
                    vec3 hp = 0.5 + strengthEffect * (src - blur);
                
                    hp = clamp(hp, 0.0, 1.0);
                
                    gl_FragColor = vec4(hp, 1.0);
                }

            """
)
