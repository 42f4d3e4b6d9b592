/*
 * Functional interface, so a lambda can serve as the per-frame callback.
 */
package com.telvivo.m2.rendering.renderer

fun interface DrawFrameListener {
    fun onDraw()
}
