/*
 * Wraps a Float angle in a data class, giving value-based equality.
 */
package com.telvivo.m2.core_common.ext

data class Radians(val angle: Float)
