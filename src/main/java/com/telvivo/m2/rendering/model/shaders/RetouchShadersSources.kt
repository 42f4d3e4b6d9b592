/*
 * Groups five ShadersSources values for retouch work into one read-only data-class value.
 */
package com.telvivo.m2.rendering.model.shaders

data class RetouchShadersSources(
    val mainSources: ShadersSources,
    val saveSources: ShadersSources,
    val brushSources: ShadersSources,
    val maskSources: ShadersSources,
    val toolSources: ShadersSources
)
