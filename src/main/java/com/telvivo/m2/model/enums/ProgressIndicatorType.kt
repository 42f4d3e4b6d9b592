package com.telvivo.m2.model.enums

/** The progress indicator a screen shows while it works. */
enum class ProgressIndicatorType {
    NONE,
    REGULAR,
    LONG,
}
