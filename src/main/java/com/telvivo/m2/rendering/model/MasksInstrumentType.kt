package com.telvivo.m2.rendering.model

/**
 * The mask instruments: the brush paints the mask, the eraser clears it.
 */
enum class MasksInstrumentType {
    BRUSH,
    ERASER
}
