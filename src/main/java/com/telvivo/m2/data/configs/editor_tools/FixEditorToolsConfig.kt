/*
 * Gives each of the nine fix tools a slider from 0 to 100 starting at 0, keyed by tool type, and
 * puts all nine in the premium set.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Unlike the other category maps, this lazy uses LazyThreadSafetyMode.NONE and takes no lock. The
 * first read must not race across two threads, or the initializer may run more than once.
 */
val fixEditorToolsConfigs by lazy(LazyThreadSafetyMode.NONE) {
    mutableMapOf(
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_JAWLINE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_HAIRLINE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_EVEN_TEETH),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_SMILE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_EYEBROWS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_SHAPE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_LIPS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_NOSE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.FIX_ANTI_AGE),
    )
}

/**
 * Lists the same nine tools as the map, so a tool added there must be added here too to be
 * premium.
 */
val fixEditorPremiumTools = setOf(
    EditorToolTypes.FIX_JAWLINE,
    EditorToolTypes.FIX_HAIRLINE,
    EditorToolTypes.FIX_EVEN_TEETH,
    EditorToolTypes.FIX_SMILE,
    EditorToolTypes.FIX_EYEBROWS,
    EditorToolTypes.FIX_SHAPE,
    EditorToolTypes.FIX_LIPS,
    EditorToolTypes.FIX_NOSE,
    EditorToolTypes.FIX_ANTI_AGE,
)
