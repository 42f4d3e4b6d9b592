/*
 * Pairs the draw and erase ShadersSources; ReshapeShadersSources holds this as its freezeSources.
 */
package com.telvivo.m2.rendering.model.shaders

data class ReshapeFreezeSources(
    val drawSources: ShadersSources,
    val eraseSources: ShadersSources
)
