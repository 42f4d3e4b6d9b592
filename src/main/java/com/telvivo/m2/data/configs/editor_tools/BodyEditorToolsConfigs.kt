/*
 * Sets up the body editor's tool lists and marks which tools are premium. The premium set is
 * defined on its own and passed into the config that bodyEditorToolsConfigs builds, so both read
 * the same set.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Holds exactly the 18 tools that toBodyToolType maps, so BODY_ALL is not premium.
 */
val bodyEditorPremiumTools = setOf(
    EditorToolTypes.BODY_WAIST,
    EditorToolTypes.BODY_BELLY,
    EditorToolTypes.BODY_CHEST,
    EditorToolTypes.BODY_HIPS,
    EditorToolTypes.BODY_LEGS,
    EditorToolTypes.BODY_SHOULDERS,
    EditorToolTypes.BODY_ARMS,
    EditorToolTypes.BODY_BULK,
    EditorToolTypes.BODY_CALVES,
    EditorToolTypes.BODY_ANKLES,
    EditorToolTypes.BODY_EVEN_SKIN,
    EditorToolTypes.BODY_TAN,
    EditorToolTypes.BODY_MUSCLES,
    EditorToolTypes.BODY_PUSH_UP,
    EditorToolTypes.BODY_HEAD,
    EditorToolTypes.BODY_NECK,
    EditorToolTypes.BODY_SLIM,
    EditorToolTypes.BODY_GLUTES,
)

/**
 * Built once, on first access. tools holds BODY_ALL plus the 14 geometric tools, and
 * toolsForYouOneTools holds BODY_ALL plus the three non-geometric ones. BODY_MUSCLES is premium
 * but appears in neither list.
 */
val bodyEditorToolsConfigs by lazy {
    EditorToolsConfigs(
        tools = listOf(
            EditorToolTypes.BODY_ALL,
            EditorToolTypes.BODY_WAIST,
            EditorToolTypes.BODY_HIPS,
            EditorToolTypes.BODY_GLUTES,
            EditorToolTypes.BODY_ARMS,
            EditorToolTypes.BODY_BULK,
            EditorToolTypes.BODY_BELLY,
            EditorToolTypes.BODY_CHEST,
            EditorToolTypes.BODY_LEGS,
            EditorToolTypes.BODY_CALVES,
            EditorToolTypes.BODY_ANKLES,
            EditorToolTypes.BODY_SHOULDERS,
            EditorToolTypes.BODY_NECK,
            EditorToolTypes.BODY_SLIM,
            EditorToolTypes.BODY_HEAD,
        ),
        toolsForYouOneTools = listOf(
            EditorToolTypes.BODY_ALL,
            EditorToolTypes.BODY_EVEN_SKIN,
            EditorToolTypes.BODY_TAN,
            EditorToolTypes.BODY_PUSH_UP,
        ),
        premiumTools = bodyEditorPremiumTools,
        type = EditorToolsConfigsType.BODY
    )
}
