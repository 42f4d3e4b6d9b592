/*
 * Two-input GPUImage blend filter running a caller-supplied fragment shader, with the intensity
 * field fed to that shader's intensity uniform after the program is built.
 */
package com.telvivo.m2.opengl.custom_gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class CustomGPUColorBlendFilter extends GPUImageTwoInputFilter {
    public float intensity;
    public int intensityLocation;

    public CustomGPUColorBlendFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();

        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // The uniform is written only here, so intensity has to be set before initialization
        // finishes for it to reach the shader.
        setFloat(intensityLocation, intensity);
    }
}
