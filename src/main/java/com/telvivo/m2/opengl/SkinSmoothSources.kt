/*
 * Bundles two shader source pairs, base and main, into one value.
 */
package com.telvivo.m2.opengl

data class SkinSmoothSources(
    val baseSources: ShadersSources,
    val mainSources: ShadersSources
)
