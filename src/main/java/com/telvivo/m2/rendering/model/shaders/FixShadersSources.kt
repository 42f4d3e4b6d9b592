/*
 * Bundles three plain ShadersSources with four nested source groups into one read-only value that,
 * as a data class, compares field by field.
 */
package com.telvivo.m2.rendering.model.shaders

data class FixShadersSources(
    val applyEffectSources: ShadersSources,
    val setResultSources: ShadersSources,
    val resultSources: ShadersSources,
    val hairlineSources: HairlineSources,
    val evenTeethSources: EvenTeethSources,
    val shapeSources: ShapeSources,
    val antiAgeSources: AntiAgeSources
)
