/*
 * Pairs the ShadersSources for one preparation step with those for the result.
 */
package com.telvivo.m2.rendering.model.shaders

data class AiBeautyEffectSources(
    val prepareSources: ShadersSources,
    val resultSources: ShadersSources
)
