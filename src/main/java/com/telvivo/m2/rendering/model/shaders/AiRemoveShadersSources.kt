/*
 * Pairs the mask shader sources with the result shader sources for removal.
 */
package com.telvivo.m2.rendering.model.shaders

data class AiRemoveShadersSources(
    val maskSources: ShadersSources,
    val resultSources: ShadersSources
)
