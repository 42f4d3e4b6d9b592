package com.telvivo.m2.opengl

/**
 * The two mask instruments: the brush adds to a mask, the eraser removes from it.
 */
enum class MasksInstrumentShadersType {
    INSTRUMENT_BRUSH,
    INSTRUMENT_ERASER
}
