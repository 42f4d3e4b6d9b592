package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.core_common.model.EditorToolTypes

/** The groups that the tool config lists of this package sort their tools into. */
enum class ToolGroupTypes {
    MODELS, EFFECTS, MUSCLES, SHAPE, SKIN, UNCROP, RESHAPE, RETOUCH,
    FACE_FOREHEAD, LIPS, NOSE, EYES, EYEBROWS,
    FOUNDATION, CONTOUR, BLUSH, EYE_SHADOWS, EYE_LASHES, EYE_LINER,
}

/** One group of tools, in the order written in the config list. */
data class ToolConfig(
    val groupType: ToolGroupTypes,
    val tools: List<ValueEditorTool>,
)

/** A tool with a value: its type, its thumbnail and icon drawables, and the value it starts at. */
open class ValueEditorTool(
    val toolId: EditorToolTypes,
    val thumbRes: Int,
    val iconRes: Int,
    val defaultValue: Float = 0f,
)

/** A hairstyle model. */
class ModelEditorTool(toolId: EditorToolTypes, thumbRes: Int, iconRes: Int, defaultValue: Float = 0f) :
    ValueEditorTool(toolId, thumbRes, iconRes, defaultValue)

/** A makeup shade picked from a palette. */
class PaletteEditorTool(toolId: EditorToolTypes, thumbRes: Int, iconRes: Int, defaultValue: Float = 0f) :
    ValueEditorTool(toolId, thumbRes, iconRes, defaultValue)

/** A makeup tool set with a slider. */
class SliderEditorTool(toolId: EditorToolTypes, thumbRes: Int, iconRes: Int, defaultValue: Float = 0f) :
    ValueEditorTool(toolId, thumbRes, iconRes, defaultValue)

/** Which editor a tool type list belongs to. */
enum class EditorToolsConfigsType { BODY }

/** An editor's tool types, those offered first, and the premium ones. */
data class EditorToolsConfigs(
    val tools: List<EditorToolTypes>,
    val toolsForYouOneTools: List<EditorToolTypes>,
    val premiumTools: Set<EditorToolTypes>,
    val type: EditorToolsConfigsType,
)
