/*
 * Pairs two read-only ShadersSources; equality and copy() cover both as a data class.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesAbsSources(
    val effectSources: ShadersSources,
    val compositeShaderSources: ShadersSources
)
