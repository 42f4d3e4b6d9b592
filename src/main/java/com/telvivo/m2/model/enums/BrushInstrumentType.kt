package com.telvivo.m2.model.enums

import com.telvivo.m2.R

/** The instruments of the brush tools, each with the string resource of its name. */
enum class BrushInstrumentType(val nameRes: Int) {
    BRUSH(R.string.Brush),
    ERASER(R.string.Eraser),
}
