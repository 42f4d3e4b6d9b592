/*
 * Groups six ShadersSources values in read-only properties, one per mask-processing step named
 * here; as a data class it compares by value.
 */
package com.telvivo.m2.rendering.model.shaders

data class MusclesMaskProcessingSources(
    val dilationSources: ShadersSources,
    val blurSources: ShadersSources,
    val intersectSources: ShadersSources,
    val combineSources: ShadersSources,
    val bellyShapeMaskSources: ShadersSources,
    val readMaskSources: ShadersSources
)
