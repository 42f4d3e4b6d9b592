package com.telvivo.m2.opengl.provider

/**
 * Keys of the per-category shader sources ShadersSourcesProviderImpl caches.
 */
enum class CategoryShadersType {
    BACKGROUND,
    SCULPT,
    EYES,
    ADJUST,
    HAIR,
    HAIRSTYLE,
    FILTERS,
    MAIN_GRID
}
