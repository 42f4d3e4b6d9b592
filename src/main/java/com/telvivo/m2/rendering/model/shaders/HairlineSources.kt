/*
 * Holds six read-only ShadersSources; as a data class, equality and copy() span all six fields.
 */
package com.telvivo.m2.rendering.model.shaders

data class HairlineSources(
    val hatMaskSources: ShadersSources,
    val step1Sources: ShadersSources,
    val step2Sources: ShadersSources,
    val step3Sources: ShadersSources,
    val step4Sources: ShadersSources,
    val resultSources: ShadersSources
)
