/*
 * Nests the skin source set: seven plain vertex and fragment pairs, plus the two-pair smoothing
 * set and the six-pair even-skin set.
 */
package com.telvivo.m2.rendering.model.shaders

data class SkinShadersSources(
    val resultSources: ShadersSources,
    val smoothSources: SkinSmoothSources,
    val antiRednessSources: ShadersSources,
    val softLightSources: ShadersSources,
    val saturationSources: ShadersSources,
    val twoColorsSources: ShadersSources,
    val evenToneSources: ShadersSources,
    val matteSources: ShadersSources,
    val evenSkinSources: SkinEvenSkinSources
)
