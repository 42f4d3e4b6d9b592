/*
 * Pairs two ShadersSources; two instances are equal only when both fields match.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesBellySources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
