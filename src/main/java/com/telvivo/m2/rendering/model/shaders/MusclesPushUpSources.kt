/*
 * Pairs the effect and composite ShadersSources values in one read-only data class.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesPushUpSources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
