/*
 * Pairs an extra color path with its color-cube flag.
 */
package com.telvivo.m2.model.items

data class ExtraColorData(
    val path: String,
    val isColorCube: Boolean,
)
