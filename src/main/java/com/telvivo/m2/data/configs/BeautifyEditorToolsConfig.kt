/*
 * Lazily builds the beautify-category tool list, where every tool gets the same config (0, 100, 0)
 * and a trailing 0. It also defines which types count as premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes.*

val beautifyEditorToolsConfigs by lazy {
    // The order of this list is the order of the tools.
    listOf(
        BEAUTIFY_SOFT_SKIN,
        BEAUTIFY_SHINY_HAIR,
        BEAUTIFY_BRIGHTNESS,
        BEAUTIFY_EYEBROWS,
        BEAUTIFY_BAGS,
        BEAUTIFY_JUICINESS,
        BEAUTIFY_WHITEN
    ).map { types ->
        EditorTool.MutableTool(
            EditorCategoryTypes.BEAUTIFY,
            types,
            EditorToolConfig(0, 100, 0),
            0
        )
    }
}

/**
 * Built eagerly, unlike the list above. It holds five of the seven types; shiny hair and eyebrows
 * are left out.
 */
val beautifyEditorPremiumTools = setOf(
    BEAUTIFY_SOFT_SKIN,
    BEAUTIFY_BRIGHTNESS,
    BEAUTIFY_BAGS,
    BEAUTIFY_JUICINESS,
    BEAUTIFY_WHITEN
)
