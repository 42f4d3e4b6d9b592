/*
 * Bundles three ShadersSources for effect, mask and composite into one value compared by content.
 */
package com.telvivo.m2.rendering.model.shaders

data class BodyMusclesSources(
    val effectSources: ShadersSources,
    val maskSources: ShadersSources,
    val compositeShaderSources: ShadersSources,
)
