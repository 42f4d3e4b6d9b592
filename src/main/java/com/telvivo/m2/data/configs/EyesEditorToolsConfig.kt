/*
 * Builds the eye category's tools, eleven NATURAL and eleven BRIGHT color types, which all get the
 * same config values and a uiProgress of 50, and names the fourteen of them that are premium. The
 * tool list is built once, on first read, while the premium set is filled as soon as the file's
 * values are initialized.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val eyesEditorToolsConfig by lazy {
    listOf(
        EditorToolTypes.EYES_NATURAL_HAZEL,
        EditorToolTypes.EYES_NATURAL_LAVENDER,
        EditorToolTypes.EYES_NATURAL_BROWN,
        EditorToolTypes.EYES_NATURAL_DUO,
        EditorToolTypes.EYES_NATURAL_YELLOW,
        EditorToolTypes.EYES_NATURAL_OCEAN,
        EditorToolTypes.EYES_NATURAL_BEER,
        EditorToolTypes.EYES_NATURAL_STORM,
        EditorToolTypes.EYES_NATURAL_BOIS,
        EditorToolTypes.EYES_NATURAL_BLACK,
        EditorToolTypes.EYES_NATURAL_GASP,
        EditorToolTypes.EYES_BRIGHT_GREY,
        EditorToolTypes.EYES_BRIGHT_BLUE,
        EditorToolTypes.EYES_BRIGHT_COSMOS,
        EditorToolTypes.EYES_BRIGHT_GREEN,
        EditorToolTypes.EYES_BRIGHT_HUSKY,
        EditorToolTypes.EYES_BRIGHT_STARS,
        EditorToolTypes.EYES_BRIGHT_HEAT,
        EditorToolTypes.EYES_BRIGHT_LIT,
        EditorToolTypes.EYES_BRIGHT_VIOLET,
        EditorToolTypes.EYES_BRIGHT_CRYSTAL,
        EditorToolTypes.EYES_BRIGHT_PINK,
    ).map {
        // A fresh EditorToolConfig is made for each tool, so no two tools share one config object.
        EditorTool.MutableTool(
            category = EditorCategoryTypes.EYES,
            type = it,
            config = EditorToolConfig(0, 100, 0),
            uiProgress = 50
        )
    }
}

/**
 * Holds seven NATURAL and seven BRIGHT types; the other eight, such as HAZEL, BROWN, GREY and
 * HEAT, are left out and so are not premium.
 */
val eyesEditorPremiumTools = setOf(
    EditorToolTypes.EYES_NATURAL_DUO, EditorToolTypes.EYES_NATURAL_YELLOW,
    EditorToolTypes.EYES_NATURAL_OCEAN, EditorToolTypes.EYES_NATURAL_STORM, EditorToolTypes.EYES_NATURAL_BOIS, EditorToolTypes.EYES_NATURAL_BLACK, EditorToolTypes.EYES_NATURAL_GASP,
    EditorToolTypes.EYES_BRIGHT_GREEN, EditorToolTypes.EYES_BRIGHT_HUSKY, EditorToolTypes.EYES_BRIGHT_STARS, EditorToolTypes.EYES_BRIGHT_LIT,
    EditorToolTypes.EYES_BRIGHT_VIOLET, EditorToolTypes.EYES_BRIGHT_CRYSTAL, EditorToolTypes.EYES_BRIGHT_PINK,
)
