/*
 * Lazily turns a map from retouch type to its defaultAdjust into twelve MutableTool entries that
 * share EditorToolConfig(0, 100, 0). Four of the twelve are listed as premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val retouchEditorToolsConfig by
    lazy {
        // mapOf keeps insertion order, so the tools come out in the order written. Each key must
        // be unique, because a repeated key keeps only its last value and drops a tool. Most tools
        // start at 50, except RETOUCH_B_W and RETOUCH_MATTE at 100 and RETOUCH_SMOOTH at 80.
        mapOf(
            EditorToolTypes.RETOUCH_VIBRANCE to 50,
            EditorToolTypes.RETOUCH_B_W to 100,
            EditorToolTypes.RETOUCH_SMOOTHER to 50,
            EditorToolTypes.RETOUCH_WHITTEN to 50,
            EditorToolTypes.RETOUCH_SMOOTH to 80,
            EditorToolTypes.RETOUCH_MATTE to 100,

            EditorToolTypes.RETOUCH_TEXTURES to 50,
            EditorToolTypes.RETOUCH_DETAILS to 50,
            EditorToolTypes.RETOUCH_SHARPEN to 50,
            EditorToolTypes.RETOUCH_STRUCTURE to 50,
            EditorToolTypes.RETOUCH_GLOW to 50,
            EditorToolTypes.RETOUCH_CLEANSE to 50,
        ).map { tool ->
            EditorTool.MutableTool(
                category = EditorCategoryTypes.RETOUCH,
                toolType = tool.key,
                defaultConfig = EditorToolConfig(0, 100, 0),
                defaultAdjust = tool.value
            )
        }
    }

val retouchEditorPremiumTools = setOf(
    EditorToolTypes.RETOUCH_SMOOTHER,
    EditorToolTypes.RETOUCH_SMOOTH,
    EditorToolTypes.RETOUCH_MATTE,
    EditorToolTypes.RETOUCH_GLOW,
)
