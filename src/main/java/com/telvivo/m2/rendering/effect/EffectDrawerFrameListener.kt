/*
 * Callback invoked with each drawn frame of caller-chosen type T.
 */
package com.telvivo.m2.rendering.effect

fun interface EffectDrawerFrameListener<T> {
    fun onDrawFrame(frame: T)
}
