/*
 * Holds three ShadersSources: two preparation steps and a result pass.
 */
package com.telvivo.m2.rendering.model.shaders

data class AiBeauty2PrepareStepsEffectSources(
    val prepareStep1Sources: ShadersSources,
    val prepareStep2Sources: ShadersSources,
    val resultSources: ShadersSources,
)
