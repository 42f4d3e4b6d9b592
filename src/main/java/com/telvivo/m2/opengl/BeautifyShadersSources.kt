/*
 * Groups eight ShadersSources values into one data class with read-only fields, so the whole set
 * can be passed, copied and compared as one value.
 */
package com.telvivo.m2.opengl

/**
 * No field has a default, so a caller must supply all eight.
 */
data class BeautifyShadersSources(val mainSources: ShadersSources,
                                  val softSkinSources: ShadersSources,
                                  val shinyHairSources: ShadersSources,
                                  val brightnessSources: ShadersSources,
                                  val eyebrowsSources: ShadersSources,
                                  val bagsSources: ShadersSources,
                                  val juicinessSources: ShadersSources,
                                  val whitenSources: ShadersSources)
