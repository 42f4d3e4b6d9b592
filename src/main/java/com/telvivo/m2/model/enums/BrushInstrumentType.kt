package com.telvivo.m2.model.enums

/** The instruments of the brush tools. */
enum class BrushInstrumentType {
    BRUSH,
    ERASER,
}
