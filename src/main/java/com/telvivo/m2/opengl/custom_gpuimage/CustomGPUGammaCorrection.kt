/*
 * Plain GPUImage filter that runs caller-supplied vertex and fragment shader sources.
 */
package com.telvivo.m2.opengl.custom_gpuimage

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class CustomGPUGammaCorrection(vertexShader: String, fragmentShader: String) : GPUImageFilter(vertexShader, fragmentShader)
