package com.telvivo.m2.rendering.model

/**
 * Which renderer of CombinedRenderer is shown: the tool's live surface or the result image.
 */
enum class RendererType {
    SURFACE_RENDERER,
    RESULT_RENDERER
}
