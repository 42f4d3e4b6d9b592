/*
 * Gives each of the 30 hair colour tools a slider from 0 to 100 starting at 0, keyed by tool type,
 * and puts 29 of them in the premium set. HAIR_COLOR_NATURAL_RICH_BROWN is the only one left out.
 * The config map is built on first read through a synchronized lazy and then shared as one mutable
 * instance. The premium set is a separate read-only set built eagerly.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Any code holding this map may add, replace or remove tool configs, and those edits stay visible
 * to every later reader for the life of the process.
 */
val hairColorEditorToolsConfig by lazy {
    // Iteration follows the order written here, which mixes groups. Rich brown, toxic red, spring
    // blond and warm blonde come first, followed by brunette gray and silver, the blond shades,
    // more brunette shades, red, gradient and the remaining exotic shades. A duplicated key would
    // replace the earlier config but keep the first position. No entry checks that its default
    // lies between its min and max, so a new entry must keep to that itself. Here every default
    // equals the minimum, 0.
    mutableMapOf(
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_NATURAL_RICH_BROWN
        ),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_EXOTIC_TOXIC_RED
        ),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_NATURAL_SPRING_BLOND
        ),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_NATURAL_WARM_BLONDE
        ),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BRUNETTE_GRAY),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BRUNETTE_SILVER),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BLOND_HONEY),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_BLOND_LIGHT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_BLOND_PLATINUM),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BLOND_STRAWBERRY
        ),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND
        ),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BRUNETTE_CHESTNUT
        ),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_BRUNETTE_DARKER),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_RED_LIGHT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_RED_RED),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_RED_JUST_RED),
        toolConfigPair(
            minValue = 0,
            maxValue = 100,
            defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_RED_REDHEAD
        ),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_TAIL),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_WIG),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_NORDIC),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_PARDON),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_FAIRY),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_LEGIT),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_RED_ROOTS),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_GRADIENT_LILAC),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_EXOTIC_GREEN),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_EXOTIC_INDIGO),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0,
            types = EditorToolTypes.HAIR_COLOR_EXOTIC_PINK),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_EXOTIC_TEAL),
        toolConfigPair(minValue = 0, maxValue = 100, defaultValue = 0, types =
            EditorToolTypes.HAIR_COLOR_EXOTIC_VIOLET),
    )
}

/**
 * Lists every map key except HAIR_COLOR_NATURAL_RICH_BROWN, while the other two NATURAL shades are
 * included. A colour added to the map but not here also stays outside the premium set, and setOf
 * keeps only one copy of a repeated entry.
 */
val hairColorEditorPremiumTools = setOf(
    EditorToolTypes.HAIR_COLOR_EXOTIC_TOXIC_RED,
    EditorToolTypes.HAIR_COLOR_NATURAL_SPRING_BLOND,
    EditorToolTypes.HAIR_COLOR_NATURAL_WARM_BLONDE,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_GRAY,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_SILVER,
    EditorToolTypes.HAIR_COLOR_BLOND_HONEY,
    EditorToolTypes.HAIR_COLOR_BLOND_LIGHT,
    EditorToolTypes.HAIR_COLOR_BLOND_PLATINUM,
    EditorToolTypes.HAIR_COLOR_BLOND_STRAWBERRY,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_CHESTNUT,
    EditorToolTypes.HAIR_COLOR_BRUNETTE_DARKER,
    EditorToolTypes.HAIR_COLOR_RED_LIGHT,
    EditorToolTypes.HAIR_COLOR_RED_RED,
    EditorToolTypes.HAIR_COLOR_RED_JUST_RED,
    EditorToolTypes.HAIR_COLOR_RED_REDHEAD,
    EditorToolTypes.HAIR_COLOR_GRADIENT_TAIL,
    EditorToolTypes.HAIR_COLOR_GRADIENT_WIG,
    EditorToolTypes.HAIR_COLOR_GRADIENT_NORDIC,
    EditorToolTypes.HAIR_COLOR_GRADIENT_PARDON,
    EditorToolTypes.HAIR_COLOR_GRADIENT_FAIRY,
    EditorToolTypes.HAIR_COLOR_GRADIENT_LEGIT,
    EditorToolTypes.HAIR_COLOR_GRADIENT_RED_ROOTS,
    EditorToolTypes.HAIR_COLOR_GRADIENT_LILAC,
    EditorToolTypes.HAIR_COLOR_EXOTIC_GREEN,
    EditorToolTypes.HAIR_COLOR_EXOTIC_INDIGO,
    EditorToolTypes.HAIR_COLOR_EXOTIC_PINK,
    EditorToolTypes.HAIR_COLOR_EXOTIC_TEAL,
    EditorToolTypes.HAIR_COLOR_EXOTIC_VIOLET,
)
