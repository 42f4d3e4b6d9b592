/*
 * Gives each of the 24 AI beauty tools the same slider, from 0 to 100 and starting at 0, keyed by
 * tool type, and lists which of them are premium. The config map uses Kotlin's default
 * synchronized lazy, so the first read from any thread builds it once and every later read gets
 * that same mutable map. The premium set is a separate read-only set built eagerly, so it does not
 * follow changes to the map.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Callers may add or replace entries in this map. The lazy holds a single instance, so those
 * changes are seen by every later reader.
 */
val aiBeautyEditorToolsConfigs by lazy {
    // mutableMapOf keeps insertion order, so iterating yields the tools in the order written here.
    // Repeating a key would keep only the later config, in the first key's position.
    mutableMapOf(
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_BARE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_FRESH),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_NATURAL),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_FLAWLESS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_HOLLYWOOD),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_POLISHED),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SMOKEY),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_YOUTH),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_VELVET),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_CRIMSON),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SILK),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SOFT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_BLUSH),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_PEACH),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_GLIMMER),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_VIGOR),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SCULPT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_MATTE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SHARP),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_BRONZE),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_PRIME),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_SATIN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_JASMIN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types = EditorToolTypes.AI_BEAUTY_NU),
    )
}

/**
 * Holds all 24 keys of the map above, so every AI beauty tool is premium. A tool added to the map
 * is not premium unless it is also listed here, and setOf drops any repeated entry.
 */
val aiBeautyEditorPremiumTools = setOf(
    EditorToolTypes.AI_BEAUTY_BARE,
    EditorToolTypes.AI_BEAUTY_FRESH,
    EditorToolTypes.AI_BEAUTY_NATURAL,
    EditorToolTypes.AI_BEAUTY_FLAWLESS,
    EditorToolTypes.AI_BEAUTY_HOLLYWOOD,
    EditorToolTypes.AI_BEAUTY_POLISHED,
    EditorToolTypes.AI_BEAUTY_SMOKEY,
    EditorToolTypes.AI_BEAUTY_YOUTH,
    EditorToolTypes.AI_BEAUTY_VELVET,
    EditorToolTypes.AI_BEAUTY_CRIMSON,
    EditorToolTypes.AI_BEAUTY_SILK,
    EditorToolTypes.AI_BEAUTY_SOFT,
    EditorToolTypes.AI_BEAUTY_BLUSH,
    EditorToolTypes.AI_BEAUTY_PEACH,
    EditorToolTypes.AI_BEAUTY_GLIMMER,
    EditorToolTypes.AI_BEAUTY_VIGOR,
    EditorToolTypes.AI_BEAUTY_SCULPT,
    EditorToolTypes.AI_BEAUTY_MATTE,
    EditorToolTypes.AI_BEAUTY_SHARP,
    EditorToolTypes.AI_BEAUTY_BRONZE,
    EditorToolTypes.AI_BEAUTY_PRIME,
    EditorToolTypes.AI_BEAUTY_SATIN,
    EditorToolTypes.AI_BEAUTY_JASMIN,
    EditorToolTypes.AI_BEAUTY_NU,
)
