/*
 * Groups six ShadersSources as read-only properties; the data class supplies equals, hashCode,
 * copy and destructuring in declaration order.
 */
package com.telvivo.m2.rendering.model.shaders

data class MakeupShadersSources(
    val mainSources: ShadersSources,
    val screenSources: ShadersSources,
    val textureSources: ShadersSources,
    val coloredMaskSources: ShadersSources,
    val lipsToolSources : ShadersSources,
    val lipsTextureSources : ShadersSources
)
