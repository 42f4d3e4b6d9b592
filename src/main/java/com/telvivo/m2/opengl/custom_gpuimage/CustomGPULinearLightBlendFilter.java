/*
 * Uses the same pattern as the color blend filter: a caller-supplied two-input fragment shader
 * whose intensity uniform is located in onInit and filled from the intensity field in
 * onInitialized.
 */
package com.telvivo.m2.opengl.custom_gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public final class CustomGPULinearLightBlendFilter extends GPUImageTwoInputFilter {
    public float intensity;
    public int intensityLocation;

    public CustomGPULinearLightBlendFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();

        // Returns -1 if the shader has no active intensity uniform, and GL ignores uniform writes
        // to that location.
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        setFloat(intensityLocation, intensity);
    }
}
