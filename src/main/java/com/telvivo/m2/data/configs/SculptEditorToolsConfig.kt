/*
 * Lazily builds thirteen sculpt tools, grouped as face, eyes, nose and lips, each with
 * EditorToolConfig(50, 150, 100) and defaultAdjust 100. Five of them are marked as premium.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val sculptEditorToolsConfig by
    lazy {
        listOf(
            EditorToolTypes.SCULPT_FACE_WIDTH,
            EditorToolTypes.SCULPT_FACE_JAW,
            EditorToolTypes.SCULPT_FACE_CHIN,
            EditorToolTypes.SCULPT_FACE_SLIM,

            EditorToolTypes.SCULPT_EYES_SIZE,
            EditorToolTypes.SCULPT_EYES_WIDTH,
            EditorToolTypes.SCULPT_EYES_HEIGHT,
            EditorToolTypes.SCULPT_EYES_DISTANCE,

            EditorToolTypes.SCULPT_NOSE_SIZE,
            EditorToolTypes.SCULPT_NOSE_WIDTH,
            EditorToolTypes.SCULPT_NOSE_TIP,

            EditorToolTypes.SCULPT_LIPS_SIZE,
            EditorToolTypes.SCULPT_LIPS_WIDTH,
        ).map {
            // For every sculpt tool, the third config argument and defaultAdjust are both 100,
            // which is the midpoint of 50 and 150: (50 + 150) / 2 = 100.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.SCULPT,
                toolType = it,
                defaultConfig = EditorToolConfig(50, 150, 100),
                defaultAdjust = 100,
            )
        }
    }

/**
 * The premium tools are chin, eye size, eye height, nose size and lips size. The other eight
 * sculpt tools are left out of this set.
 */
val sculptEditorPremiumTools = setOf(
    EditorToolTypes.SCULPT_FACE_CHIN,

    EditorToolTypes.SCULPT_EYES_SIZE,
    EditorToolTypes.SCULPT_EYES_HEIGHT,

    EditorToolTypes.SCULPT_NOSE_SIZE,

    EditorToolTypes.SCULPT_LIPS_SIZE
)
