package com.telvivo.m2.rendering.model

/**
 * What the render thread does after a new effect drawer is set: draw at once, wait 50 ms or
 * 250 ms first, or draw nothing. RenderHandler passes it by ordinal.
 */
enum class DrawAfterType {
    DEFAULT,
    NORMAL_SLEEP,
    LONG_SLEEP,
    DO_NOT_DRAW;

    companion object {
        val map: Map<Int, DrawAfterType> = entries.associateBy { it.ordinal }
    }
}
