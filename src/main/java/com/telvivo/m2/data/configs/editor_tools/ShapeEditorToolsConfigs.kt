/*
 * Declares the shape editor's fourteen ValueEditorTool entries in one SHAPE group, built lazily on
 * first read, and an eager premium set that names all fourteen types, with WAIST moved to the
 * front.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * No entry passes defaultValue, so the ValueEditorTool constructor's default applies to all
 * fourteen. Each entry pairs an X_thumb drawable with an X_icon drawable. The belly, legs and arms
 * drawables are shared with the muscles config, so changing them alters both editors.
 */
val shapeEditorToolsConfigs by lazy {
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.SHAPE,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SHAPE_BELLY, R.drawable.belly_thumb, R.drawable.belly_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_CHEST, R.drawable.chest_thumb, R.drawable.chest_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_HIPS, R.drawable.hips_thumb, R.drawable.hips_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_LEGS, R.drawable.legs_thumb, R.drawable.legs_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_SHOULDERS, R.drawable.shoulders_thumb, R.drawable.shoulders_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_ARMS, R.drawable.arms_thumb, R.drawable.arms_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_WAIST, R.drawable.waist_thumb, R.drawable.waist_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_BULK, R.drawable.bulk_thumb, R.drawable.bulk_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_CALVES, R.drawable.calves_thumb, R.drawable.calves_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_ANKLES, R.drawable.ankles_thumb, R.drawable.ankles_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_HEAD, R.drawable.head_thumb, R.drawable.head_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_NECK, R.drawable.neck_thumb, R.drawable.neck_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_SLIM, R.drawable.slim_thumb, R.drawable.slim_icon),
                ValueEditorTool(EditorToolTypes.SHAPE_GLUTES, R.drawable.glutes_thumb, R.drawable.glutes_icon),
            )
        )
    )
}

/**
 * setOf keeps insertion order and ignores duplicates, so this set's order is independent of the
 * list's, and a repeated type would not raise an error.
 */
val shapeEditorPremiumTools = setOf(
    EditorToolTypes.SHAPE_WAIST,
    EditorToolTypes.SHAPE_BELLY,
    EditorToolTypes.SHAPE_CHEST,
    EditorToolTypes.SHAPE_HIPS,
    EditorToolTypes.SHAPE_LEGS,
    EditorToolTypes.SHAPE_SHOULDERS,
    EditorToolTypes.SHAPE_ARMS,
    EditorToolTypes.SHAPE_BULK,
    EditorToolTypes.SHAPE_CALVES,
    EditorToolTypes.SHAPE_ANKLES,
    EditorToolTypes.SHAPE_HEAD,
    EditorToolTypes.SHAPE_NECK,
    EditorToolTypes.SHAPE_SLIM,
    EditorToolTypes.SHAPE_GLUTES,
)
