/*
 * Lists the nine uncrop presets, each tying an icon drawable and a label string to one
 * EditorToolTypes value. The array is built once, on first read, and every later read returns that
 * same array.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.UncropToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * A lazy delegate with no mode argument initializes under synchronization, so concurrent first
 * reads still build just one array.
 */
val uncropToolsResources by lazy {
    // Declaration order is the only order the entries carry: the custom option comes first, then
    // the fixed ratios.
    arrayOf(
        UncropToolConfig(
            R.drawable.ic_uncrop_custom,
            R.string.Uncrop_Custom,
            EditorToolTypes.UNCROP_CUSTOM
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_square,
            R.string.Uncrop_square,
            EditorToolTypes.UNCROP_SQUARE
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_4_to_5,
            R.string.Uncrop_4_to_5,
            EditorToolTypes.UNCROP_4_TO_5
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_4_to_3,
            R.string.Uncrop_4_to_3,
            EditorToolTypes.UNCROP_4_TO_3
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_2_to_1,
            R.string.Uncrop_2_to_1,
            EditorToolTypes.UNCROP_2_TO_1
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_2_to_3,
            R.string.Uncrop_2_to_3,
            EditorToolTypes.UNCROP_2_TO_3
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_16_to_9,
            R.string.Uncrop_16_to_9,
            EditorToolTypes.UNCROP_16_TO_9
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_9_to_16,
            R.string.Uncrop_9_to_16,
            EditorToolTypes.UNCROP_9_TO_16
        ),
        UncropToolConfig(
            R.drawable.ic_uncrop_3_to_4,
            R.string.Uncrop_3_to_4,
            EditorToolTypes.UNCROP_3_TO_4
        ),

        )
}
