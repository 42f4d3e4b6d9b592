/*
 * Holds three ShadersSources values for removing, multiplying and blurring a mask.
 */
package com.telvivo.m2.rendering.model.shaders

data class RegularMaskShadersSources(
    val removeMaskSources: ShadersSources,
    val multiplyMaskSources: ShadersSources,
    val blurMaskSources: ShadersSources
)
