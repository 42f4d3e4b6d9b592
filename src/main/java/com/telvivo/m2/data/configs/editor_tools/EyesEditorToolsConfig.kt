/*
 * Gives each of the 14 eyes tools, seven NATURAL and seven BRIGHT, a slider from 0 to 100 starting
 * at 0, keyed by tool type, and puts all of them in the premium set. The map is built once on
 * first read and keeps the written order when iterated.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

val eyesEditorToolsConfig by lazy {
    // Every entry uses the same numbers, so a new eyes tool with a different range needs only its
    // own values here. The premium set below is kept separately.
    mutableMapOf(
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_DUO),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_YELLOW),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_OCEAN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_STORM),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_BOIS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_BLACK),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_NATURAL_GASP),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_GREEN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_HUSKY),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_STARS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_LIT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_VIOLET),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_CRYSTAL),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.EYES_BRIGHT_PINK),
    )
}

/**
 * Matches the map's 14 keys one for one. Removing a tool from here drops it from the premium set,
 * and listing a tool that is absent from the map adds no config for it.
 */
val eyesEditorPremiumTools = setOf(
    EditorToolTypes.EYES_NATURAL_DUO,
    EditorToolTypes.EYES_NATURAL_YELLOW,
    EditorToolTypes.EYES_NATURAL_OCEAN,
    EditorToolTypes.EYES_NATURAL_STORM,
    EditorToolTypes.EYES_NATURAL_BOIS,
    EditorToolTypes.EYES_NATURAL_BLACK,
    EditorToolTypes.EYES_NATURAL_GASP,
    EditorToolTypes.EYES_BRIGHT_GREEN,
    EditorToolTypes.EYES_BRIGHT_HUSKY,
    EditorToolTypes.EYES_BRIGHT_STARS,
    EditorToolTypes.EYES_BRIGHT_LIT,
    EditorToolTypes.EYES_BRIGHT_VIOLET,
    EditorToolTypes.EYES_BRIGHT_CRYSTAL,
    EditorToolTypes.EYES_BRIGHT_PINK,
)
