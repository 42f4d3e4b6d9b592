package com.telvivo.m2.opengl.renderer.adjust

/**
 * The adjust tools AdjustGrid renders, one framebuffer each.
 */
enum class AdjustRenderType {
    AI_AUTO,
    EXPOSURE,
    BRIGHTNESS,
    CONTRAST,
    HIGHLIGHTS,
    SHADOWS,
    TEMPERATURE,
    TINT,
    SATURATION,
    CLARITY,
    VIBRANCE,
    SHARPEN,
    FADE,
    GRAIN,
    COLOR,
    VIGNETTE
}
