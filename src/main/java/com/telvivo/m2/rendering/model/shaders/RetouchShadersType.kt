package com.telvivo.m2.rendering.model.shaders

/**
 * The retouch brushes of RetouchGrid. RetouchGrid samples a brush bitmap by size for TEXTURES, a
 * brush by radius for GLITTER and FRECKLES.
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
