/*
 * Pairs two ShadersSources values, mainSources and instrumentSources, in one data class with
 * read-only fields.
 */
package com.telvivo.m2.opengl

data class MaskShadersSources(val mainSources: ShadersSources,
                              val instrumentSources: ShadersSources)
