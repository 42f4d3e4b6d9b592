/*
 * Groups shader source pairs, one field per skin effect; smoothing alone uses a nested holder of
 * two pairs instead of one.
 */
package com.telvivo.m2.opengl

data class SkinShadersSources(
    val mainSources: ShadersSources,

    val screenSources: ShadersSources,

    val smoothSources: SkinSmoothSources,

    val antiRednessSources: ShadersSources,
    val softLightSources: ShadersSources,

    val oneColorSources: ShadersSources,
    val twoColorsSources: ShadersSources,
    val evenToneSources: ShadersSources,
    val matteSources: ShadersSources

)
