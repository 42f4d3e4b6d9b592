/*
 * Three read-only ShadersSources; data class equality compares all three fields together.
 */
package com.telvivo.m2.rendering.model.shaders

data class MaskShadersSources(
    val mainSources: ShadersSources,
    val brushSources: ShadersSources,
    val eraserSources : ShadersSources
)
