/*
 * Two read-only ShadersSources; copy() can replace either one while keeping the other.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesCollarboneSources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
