/*
 * Holds a vertex and fragment shader source pair as one value.
 */
package com.telvivo.m2.opengl

data class ShadersSources(
    val vertexSource: String,
    val fragmentSource: String
)
