package com.telvivo.m2.rendering.provider

import android.util.Size
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Impl
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Quality
import com.telvivo.m2.rendering.sources.filter.medianFilterV1Sources

/**
 * Builds the GL filters the effects share, each with its shader sources. Call on the GL thread.
 */
class FiltersProvider {

    fun providesMedianFilterV1(
        viewportWidth: Int,
        viewportHeight: Int,
        imageSize: Size,
        quality: MedianFilterV1Quality = MedianFilterV1Quality.HIGH
    ): MedianFilterV1Impl = MedianFilterV1Impl(viewportWidth, viewportHeight, imageSize, quality, medianFilterV1Sources)
}

val defaultFiltersProvider = FiltersProvider()
