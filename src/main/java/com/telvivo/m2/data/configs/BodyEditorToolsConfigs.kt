/*
 * Builds the body category's editor tools from a table pairing each tool type with a three-number
 * EditorToolConfig, and lists which body types count as premium. The list is made once, on first
 * read, while the premium set is filled eagerly; all twelve mapped types also appear in the set.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

val bodyEditorToolsConfigs by lazy {
    // mapOf keeps insertion order, so tools come out in the order written; LEGS, EVEN_SKIN and
    // MUSCLES take 0 as first value, the other nine -100.
    mapOf(
        EditorToolTypes.BODY_WAIST to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_BELLY to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_CHEST to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_HIPS to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_LEGS to EditorToolConfig(0, 100, 0),
        EditorToolTypes.BODY_SHOULDERS to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_ARMS to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_CALVES to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_ANKLES to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_TAN to EditorToolConfig(-100, 100, 0),
        EditorToolTypes.BODY_EVEN_SKIN to EditorToolConfig(0, 100, 0),
        EditorToolTypes.BODY_MUSCLES to EditorToolConfig(0, 100, 0),
    ).map {
        // Every tool gets category BODY, and no uiProgress is passed, unlike the eye and hair
        // color lists.
        EditorTool.MutableTool(
            category = EditorCategoryTypes.BODY,
            type = it.key,
            config = it.value,
        )
    }
}

val bodyEditorPremiumTools = setOf(
    EditorToolTypes.BODY_WAIST, EditorToolTypes.BODY_BELLY, EditorToolTypes.BODY_CHEST,
    EditorToolTypes.BODY_HIPS, EditorToolTypes.BODY_LEGS, EditorToolTypes.BODY_SHOULDERS,
    EditorToolTypes.BODY_ARMS, EditorToolTypes.BODY_CALVES, EditorToolTypes.BODY_ANKLES,
    EditorToolTypes.BODY_EVEN_SKIN, EditorToolTypes.BODY_TAN, EditorToolTypes.BODY_MUSCLES
)
