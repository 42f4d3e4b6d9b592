/*
 * Groups five ShadersSources values into one data class; all five must be supplied, and each one
 * is part of equality and copy.
 */
package com.telvivo.m2.opengl

data class RetouchShadersSources(val mainSources: ShadersSources,
                                 val saveSources: ShadersSources,
                                 val brushSources: ShadersSources,
                                 val maskSources: ShadersSources,
                                 val toolSources: ShadersSources)
