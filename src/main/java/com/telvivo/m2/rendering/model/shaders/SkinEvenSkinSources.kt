/*
 * Bundles six vertex and fragment source pairs under separate names; data-class equality compares
 * all six together.
 */
package com.telvivo.m2.rendering.model.shaders

data class SkinEvenSkinSources(
    val glareStepSources: ShadersSources,
    val shadowStepSources: ShadersSources,
    val skinStepSources: ShadersSources,
    val bodyCompositeSources: ShadersSources,
    val resultSources: ShadersSources,
    val faceCompositeSources: ShadersSources
)
