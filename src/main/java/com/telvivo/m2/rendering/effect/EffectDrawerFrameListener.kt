package com.telvivo.m2.rendering.effect

interface EffectDrawerFrameListener<T> {
    /**
     * The frame type is left to each implementation.
     */
    fun onDrawFrame(frame: T)
}
