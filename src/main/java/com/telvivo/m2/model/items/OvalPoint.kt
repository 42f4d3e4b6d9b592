/*
 * Holds an immutable x/y float pair compared by value, not identity.
 */
package com.telvivo.m2.model.items

data class OvalPoint(val x: Float, val y: Float)
