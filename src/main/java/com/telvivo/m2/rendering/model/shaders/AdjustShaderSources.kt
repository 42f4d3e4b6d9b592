/*
 * Bundles twenty-one ShadersSources values into one immutable value, one per named stage: main and
 * screen, blur, both RGB/Lab conversions, and the adjustments from fade to vignette.
 */
package com.telvivo.m2.rendering.model.shaders

/**
 * As a data class, equality and copy() work field by field, so copy(...) can replace one stage's
 * sources while keeping the other twenty.
 */
data class AdjustShaderSources(
    val mainSources: ShadersSources,
    val screenSources: ShadersSources,
    val blurSources: ShadersSources,
    val rgbToLabSources: ShadersSources,
    val labToRgbSources: ShadersSources,
    val fadeSources: ShadersSources,
    val brightnessSources: ShadersSources,
    val contractSources: ShadersSources,
    val exposureSources: ShadersSources,
    val saturationSources: ShadersSources,
    val highlightsSources: ShadersSources,
    val shadowSources: ShadersSources,
    val tintSources: ShadersSources,
    val temperatureSources: ShadersSources,
    val claritySources: ShadersSources,
    val aiAutoSources: ShadersSources,
    val vibranceSources: ShadersSources,
    val sharpenSources: ShadersSources,
    val grainSources: ShadersSources,
    val colorSources: ShadersSources,
    val vignetteSources: ShadersSources,
)
