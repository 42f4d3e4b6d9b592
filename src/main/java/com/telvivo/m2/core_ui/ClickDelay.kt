package com.telvivo.m2.core_ui

/** How long a one-click control ignores further taps after one it accepted. */
enum class ClickDelay(val milliseconds: Int) {
    NORMAL(500),
    LONG(1000),
}
