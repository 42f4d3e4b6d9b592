/*
 * Gathers five ShadersSources values for offset-map work in the read-only properties of one data
 * class.
 */
package com.telvivo.m2.rendering.model.shaders

data class OffsetMapShadersSources(
    val combineSources: ShadersSources,
    val warpSources: ShadersSources,
    val increaseSources: ShadersSources,
    val convertSources: ShadersSources,
    val scaleSources: ShadersSources
)
