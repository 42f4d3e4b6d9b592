/*
 * Groups six ShadersSources values into one data class whose generated equality and copy cover all
 * six fields.
 */
package com.telvivo.m2.opengl

data class MakeupShadersSources(
        val mainSources: ShadersSources,
        val screenSources: ShadersSources,
        val textureSources: ShadersSources,
        val coloredMaskSources: ShadersSources,
        val lipsToolSources: ShadersSources,
        val lipsTextureSources: ShadersSources
)
