/*
 * Two-input filter that blends the second input over the first by mixturePercent weighted by the
 * second input's alpha; output alpha is forced to 1.
 */
package com.telvivo.m2.opengl.custom_gpuimage

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class CustomGPUMixFilter(mix: Float) : GPUImageTwoInputFilter(
    """
            precision highp float;
            varying highp vec2 textureCoordinate;
            varying highp vec2 textureCoordinate2;
             
             uniform sampler2D inputImageTexture;
             uniform sampler2D inputImageTexture2;
             
             uniform float mixturePercent;
            
             void main()
             {
                vec4 secColor = texture2D(inputImageTexture2,textureCoordinate);
                vec4 firstColor = texture2D(inputImageTexture,textureCoordinate);
                gl_FragColor.rgb = mix(firstColor.rgb,secColor.rgb,mixturePercent*secColor.a);
                gl_FragColor.a = 1.;
             }
            """
) {
    /**
     * Uniform location looked up in onInit, once the program exists; onInitialized then uploads
     * mix to it.
     */
    var mixLocation: Int = 0
    override fun onInit() {
        super.onInit()
        mixLocation = GLES20.glGetUniformLocation(program, "mixturePercent")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The blend weight is mix times the second pixel's alpha: mix 0.5 with alpha 1 gives an
        // even blend, while alpha 0 keeps the first input.
        setFloat(mixLocation, mix)
    }

    var mix: Float = mix
}
