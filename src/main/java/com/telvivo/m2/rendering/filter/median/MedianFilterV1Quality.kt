package com.telvivo.m2.rendering.filter.median

/**
 * The length in pixels the shorter side of the image is scaled to before the median passes.
 */
enum class MedianFilterV1Quality(val size: Int) {
    MEDIUM(256),
    HIGH(512)
}
