package com.telvivo.m2.opengl.provider

/**
 * Keys of the cached mask shader sources: one brush and one eraser per mask.
 */
enum class MasksShadersType {
    HAIR_BRUSH,
    HAIR_ERASER,
    EYES_BRUSH,
    EYES_ERASER,
    MAKEUP_BRUSH,
    MAKEUP_ERASER,
    BACKGROUND_BRUSH,
    BACKGROUND_ERASER
}
