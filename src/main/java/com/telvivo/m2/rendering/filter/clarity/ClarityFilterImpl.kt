/*
 * Provides a clarity filter that adds nothing to BaseFilter and passes its size and shader sources
 * straight through.
 */
package com.telvivo.m2.rendering.filter.clarity

import android.util.Size

import com.telvivo.m2.rendering.filter.BaseFilter
import com.telvivo.m2.rendering.model.shaders.ShadersSources

class ClarityFilterImpl(
    width: Int,
    height: Int,
    baseSize: Size,
    sources: ShadersSources
) : BaseFilter(width, height, baseSize, sources)
