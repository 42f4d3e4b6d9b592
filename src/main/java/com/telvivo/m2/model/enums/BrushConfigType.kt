package com.telvivo.m2.model.enums

/** The brush settings that a brush slider changes. */
enum class BrushConfigType {
    SIZE,
    SOFTNESS,
    OPACITY,
}
