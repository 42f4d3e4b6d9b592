/*
 * Groups two shader source pairs, main and base, as one value.
 */
package com.telvivo.m2.rendering.model.shaders

data class ShapeShadersSources(
    val mainSources: ShadersSources,
    val baseSources: ShadersSources,
)
