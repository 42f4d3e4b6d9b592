/*
 * Defines the muscles editor as one MUSCLES group of seven ValueEditorTool entries, each with
 * defaultValue = 0f and built lazily on first read, plus an eager set that names all seven types
 * in a different order.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The belly, legs and arms entries use the same drawables as the matching shape tools (belly_thumb
 * and belly_icon, and so on), so replacing one of those resources changes both editors.
 */
val musclesEditorToolsConfigs by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.MUSCLES,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.MUSCLES_PUSH_UP, R.drawable.push_up_thumb, R.drawable.push_up_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_ABS, R.drawable.abc_thumb, R.drawable.abc_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_ARMS, R.drawable.arms_thumb, R.drawable.arms_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_BELLY, R.drawable.belly_thumb, R.drawable.belly_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_COLLARBONE, R.drawable.collarbone_thumb, R.drawable.collarbone_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_LEGS, R.drawable.legs_thumb, R.drawable.legs_icon, defaultValue = 0f),
                ValueEditorTool(EditorToolTypes.MUSCLES_FULL_BODY, R.drawable.fullbody_thumb, R.drawable.fullbody_icon, defaultValue = 0f),
            )
        )
    )
}

val musclesEditorPremiumTools = setOf(
    EditorToolTypes.MUSCLES_FULL_BODY,
    EditorToolTypes.MUSCLES_PUSH_UP,
    EditorToolTypes.MUSCLES_BELLY,
    EditorToolTypes.MUSCLES_ARMS,
    EditorToolTypes.MUSCLES_LEGS,
    EditorToolTypes.MUSCLES_ABS,
    EditorToolTypes.MUSCLES_COLLARBONE
)
