package com.telvivo.m2.opengl

/**
 * The retouch brushes whose fragment shaders ShadersSourcesProviderImpl loads from
 * shaders/brush/.
 */
enum class RetouchShadersType {
    VIBRANCE,
    B_W,
    SMOOTHER,
    WHITTEN,
    SMOOTH,
    MATTE,
    TEXTURES,
    DETAILS,
    SHARPEN,
    STRUCTURE,
    GLOW,
    CLEANSE
}
