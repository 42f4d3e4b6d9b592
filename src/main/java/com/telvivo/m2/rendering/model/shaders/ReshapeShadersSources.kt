/*
 * Bundles six ShadersSources values for reshape work with the nested ReshapeFreezeSources pair,
 * all as read-only data-class properties.
 */
package com.telvivo.m2.rendering.model.shaders

data class ReshapeShadersSources(
    val mainSources: ShadersSources,
    val warpSources: ShadersSources,
    val reshapeSources: ShadersSources,
    val increaseSources: ShadersSources,
    val reduceSources: ShadersSources,
    val restoreSources: ShadersSources,
    val freezeSources: ReshapeFreezeSources
)
