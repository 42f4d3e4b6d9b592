/*
 * Pairs a shader attribute field name with the float buffer that holds its data.
 */
package com.telvivo.m2.rendering.model

import java.nio.FloatBuffer

data class ShaderAttribute(
    val fieldName: String,
    val buffer: FloatBuffer
)
