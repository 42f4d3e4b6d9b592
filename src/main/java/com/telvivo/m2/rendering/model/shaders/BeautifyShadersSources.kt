/*
 * Collects nine shader sources: original and main, plus one for each named adjustment (soft skin,
 * shiny hair, brightness, eyebrows, bags, juiciness, whiten).
 */
package com.telvivo.m2.rendering.model.shaders

data class BeautifyShadersSources(
    val originalSources: ShadersSources,
    val mainSources: ShadersSources,
    val softSkinSources: ShadersSources,
    val shinyHairSources: ShadersSources,
    val brightnessSources: ShadersSources,
    val eyebrowsSources: ShadersSources,
    val bagsSources: ShadersSources,
    val juicinessSources: ShadersSources,
    val whitenSources: ShadersSources,
)
