package com.telvivo.m2.opengl.renderer.skin

/**
 * The skin tools SkinGrid renders, one framebuffer each.
 */
enum class SkinRenderType {
    SMOOTH,
    ANTI_REDNESS,
    SOFT_LIGHT,
    TAN,
    UNDERTONE,
    EVEN_TONE,
    SATURATION,
    MATTE
}
