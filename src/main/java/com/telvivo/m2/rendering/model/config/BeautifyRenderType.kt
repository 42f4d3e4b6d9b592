package com.telvivo.m2.rendering.model.config

/**
 * The beautify effects BeautifyEffectDrawer mixes, each with its own might (strength).
 */
enum class BeautifyRenderType {
    SOFT_SKIN,
    SHINY_HAIR,
    BRIGHTNESS,
    EYEBROWS,
    BAGS,
    JUICINESS,
    WHITEN,
    FACELIFT
}
