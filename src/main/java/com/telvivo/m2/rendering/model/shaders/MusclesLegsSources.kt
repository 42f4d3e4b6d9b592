/*
 * Two read-only ShadersSources; component1 returns effectSources, component2 returns
 * compositeShaderSources.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesLegsSources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
