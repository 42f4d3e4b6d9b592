package com.telvivo.m2.ui.manager

/** How long a zoom waits before it starts, in milliseconds. */
enum class ZoomDelay(val delayMs: Long) {
    NOW(0L),
    DELAY150(150L),
    DELAY500(500L),
}
