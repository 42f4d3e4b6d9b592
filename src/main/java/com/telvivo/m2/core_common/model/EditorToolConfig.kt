/*
 * Holds the integer bounds and starting value for an adjustable editor tool.
 */
package com.telvivo.m2.core_common.model

data class EditorToolConfig(
    val min: Int,
    val max: Int,
    val default: Int
)
