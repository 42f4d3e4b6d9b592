/*
 * Pairs the vertex and fragment shader source text of one program.
 */
package com.telvivo.m2.rendering.model.shaders

data class ShadersSources(
    val vertexSource: String,
    val fragmentSource: String
)
