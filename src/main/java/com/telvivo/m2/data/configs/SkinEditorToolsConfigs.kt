/*
 * Lazily builds eight skin tools from a map of type to its own EditorToolConfig, so each tool can
 * carry a different config. All of them except SKIN_SMOOTH are marked as premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val skinEditorToolsConfigs by
    lazy {
        // Tan and undertone take -100 as the first argument, where the other six take 0. The map's
        // insertion order becomes the order of the resulting list.
        mapOf(
            EditorToolTypes.SKIN_SMOOTH to EditorToolConfig(0, 100, 0),
            EditorToolTypes.SKIN_ANTI_REDNESS to EditorToolConfig(0, 100, 0),
            EditorToolTypes.SKIN_SOFT_LIGHT to EditorToolConfig(0, 100, 0),
            EditorToolTypes.SKIN_TAN to EditorToolConfig(-100, 100, 0),
            EditorToolTypes.SKIN_UNDERTONE to EditorToolConfig(-100, 100, 0),
            EditorToolTypes.SKIN_EVEN_TONE to EditorToolConfig(0, 100, 0),
            EditorToolTypes.SKIN_SATURATION to EditorToolConfig(0, 100, 0),
            EditorToolTypes.SKIN_MATTE to EditorToolConfig(0, 100, 0)
        ).map {
            // defaultAdjust is not passed here, so each skin tool gets the default value declared
            // for that parameter.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.SKIN,
                toolType = it.key,
                defaultConfig = it.value
            )
        }
    }

val skinEditorPremiumTools = setOf(
    EditorToolTypes.SKIN_ANTI_REDNESS,
    EditorToolTypes.SKIN_SOFT_LIGHT,
    EditorToolTypes.SKIN_TAN,
    EditorToolTypes.SKIN_UNDERTONE,
    EditorToolTypes.SKIN_EVEN_TONE,
    EditorToolTypes.SKIN_SATURATION,
    EditorToolTypes.SKIN_MATTE
)
