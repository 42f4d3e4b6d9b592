/*
 * Pairs two ShadersSources; hashCode and equals derive from both fields together.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesFullBodySources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
