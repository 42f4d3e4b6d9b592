/*
 * Gathers six vertex and fragment source pairs into one read-only, value-compared set.
 */
package com.telvivo.m2.rendering.model.shaders

data class ShapeSources(
    val invertSources: ShadersSources,
    val dilationSources: ShadersSources,
    val circleDrawSources: ShadersSources,
    val multiplySources: ShadersSources,
    val simpleSources: ShadersSources,
    val resultSources: ShadersSources
)
