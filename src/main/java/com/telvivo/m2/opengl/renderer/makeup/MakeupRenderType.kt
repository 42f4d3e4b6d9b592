package com.telvivo.m2.opengl.renderer.makeup

/**
 * The makeup layers MakeupGrid renders, one framebuffer each.
 */
enum class MakeupRenderType {
    FOUNDATION,
    CONTOUR,
    BLUSH,
    EYESHADOW,
    EYEBROWS,
    EYELASHES,
    EYELINER,
    LIPS
}
