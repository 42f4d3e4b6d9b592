/*
 * Defines the fixed list of nine adjust tools, each pairing two drawable resources and a string
 * resource with one EditorToolTypes value. The list is built once, on first read, and every later
 * reader gets that same array.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.AdjustToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The default lazy is synchronized, so concurrent first reads still build the array only once;
 * because arrays are mutable, writing an element here changes it for every caller.
 */
val adjustToolsResources by lazy {
    // Entries keep declaration order, so inserting one in the middle shifts the index of every
    // entry after it.
    arrayOf(
        AdjustToolConfig(
            R.drawable.ic_exposure,
            R.drawable.ic_exposure_selected,
            R.string.Exposure,
            EditorToolTypes.ADJUST_EXPOSURE
        ),
        AdjustToolConfig(
            R.drawable.ic_brightness,
            R.drawable.ic_brightness_selected,
            R.string.Brightness,
            EditorToolTypes.ADJUST_BRIGHTNESS
        ),
        AdjustToolConfig(
            R.drawable.ic_contrast,
            R.drawable.ic_contrast_selected,
            R.string.Contrast,
            EditorToolTypes.ADJUST_CONTRAST
        ),
        AdjustToolConfig(
            R.drawable.ic_highlights,
            R.drawable.ic_highlights_selected,
            R.string.Highlights,
            EditorToolTypes.ADJUST_HIGHLIGHTS
        ),
        AdjustToolConfig(
            R.drawable.ic_shadows,
            R.drawable.ic_shadows_selected,
            R.string.Shadows,
            EditorToolTypes.ADJUST_SHADOWS
        ),
        AdjustToolConfig(
            R.drawable.ic_temperature,
            R.drawable.ic_temperature_selected,
            R.string.Temp,
            EditorToolTypes.ADJUST_TEMPERATURE
        ),
        AdjustToolConfig(
            R.drawable.ic_tint,
            R.drawable.ic_tint_selected,
            R.string.Tint,
            EditorToolTypes.ADJUST_TINT
        ),
        AdjustToolConfig(
            R.drawable.ic_saturation_color,
            R.drawable.ic_saturation_color,
            R.string.Saturation,
            EditorToolTypes.ADJUST_SATURATION
        ),
        AdjustToolConfig(
            R.drawable.ic_clarity,
            R.drawable.ic_clarity_selected,
            R.string.Clarity,
            EditorToolTypes.ADJUST_CLARITY
        )
    )
}
