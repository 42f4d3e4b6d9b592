package com.telvivo.m2.rendering.model.shaders

/**
 * The retouch brushes of RetouchGrid. RetouchGrid branches on ordinals: 14 (TEXTURES) samples a
 * brush bitmap by size, 15 and 16 (GLITTER, FRECKLES) a brush by radius; keep that order.
 */
enum class RetouchShadersType {
    VIBRANCE,
    B_W,
    WHITTEN,
    SMOOTH,
    MATTE,
    DETAILS,
    SHARPEN,
    STRUCTURE,
    GLOW,
    CLEANSE,
    EVEN,
    LIGHTEN,
    CONTOUR,
    HIGHLIGHTER,
    TEXTURES,
    GLITTER,
    FRECKLES,
    BLUR
}
