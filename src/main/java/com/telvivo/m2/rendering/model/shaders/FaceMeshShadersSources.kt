/*
 * Pairs the one-mask shader sources with the mix-mask shader sources for the face mesh.
 */
package com.telvivo.m2.rendering.model.shaders

data class FaceMeshShadersSources(
    val oneMaskSources: ShadersSources,
    val mixMaskSources: ShadersSources
)
