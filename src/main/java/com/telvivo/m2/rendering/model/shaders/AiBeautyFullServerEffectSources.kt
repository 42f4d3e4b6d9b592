/*
 * Holds four ShadersSources: two preparation steps, a conceal preparation step and the result.
 */
package com.telvivo.m2.rendering.model.shaders

data class AiBeautyFullServerEffectSources(
    val prepareStep1Sources: ShadersSources,
    val prepareStep2Sources: ShadersSources,
    val prepareConcealSources: ShadersSources,
    val resultSources: ShadersSources
)
