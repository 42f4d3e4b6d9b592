/*
 * Pairs an effect source pair with a result source pair.
 */
package com.telvivo.m2.rendering.model.shaders

data class SkinSmoothSources(
    val effectSources: ShadersSources,
    val resultSources: ShadersSources
)
