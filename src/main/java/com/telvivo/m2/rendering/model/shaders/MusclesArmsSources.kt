/*
 * Two read-only ShadersSources; destructuring yields effectSources first, then
 * compositeShaderSources.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesArmsSources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
