package com.telvivo.m2.opengl.renderer.beautify

/**
 * The beautify tools of BeautifySurfaceManager, each with its own opacity.
 */
enum class BeautifyRenderType {
    SOFT_SKIN,
    SHINY_HAIR,
    BRIGHTNESS,
    EYEBROWS,
    BAGS,
    JUICINESS,
    WHITEN
}
