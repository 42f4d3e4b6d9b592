/*
 * Groups six ShadersSources values into one data class with read-only fields, so the set can
 * travel as a single argument; no field has a default.
 */
package com.telvivo.m2.opengl

data class ReshapeShadersSources (val mainSources: ShadersSources,
                                  val warpSources: ShadersSources,
                                  val reshapeSources: ShadersSources,
                                  val increaseSources: ShadersSources,
                                  val reduceSources: ShadersSources,
                                  val restoreSources: ShadersSources)
