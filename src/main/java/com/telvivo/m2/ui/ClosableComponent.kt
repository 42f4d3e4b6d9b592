package com.telvivo.m2.ui

/** Content shown in a closable container (the bottom sheet) closes it through this. */
interface ClosableComponent {
    fun close()
}
