/*
 * A GPUImage filter that runs the vertex and fragment shaders passed in.
 */
package com.telvivo.m2.core_utils.gpu.essential

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class CustomGPUDilationFilter(vertexShader: String, fragmentShader: String) : GPUImageFilter(vertexShader, fragmentShader)
