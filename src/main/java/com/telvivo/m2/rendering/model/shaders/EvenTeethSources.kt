/*
 * Pairs the mask shader sources with the result shader sources for even teeth.
 */
package com.telvivo.m2.rendering.model.shaders

data class EvenTeethSources(
    val maskSources: ShadersSources,
    val resultSources: ShadersSources
)
