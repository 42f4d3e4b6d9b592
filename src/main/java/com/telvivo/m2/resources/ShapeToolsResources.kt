/*
 * Defines one base configuration per body part, then builds two ordered arrays from them: a
 * general one with 13 entries and a male one with 14. Each configuration links a drawable icon, a
 * string label, a ShapeRenderConfig subtype instance, an isNew flag and an EditorToolTypes
 * identifier. The male array reuses the base entries through copy and swaps only the icon. Bulk
 * appears only in the male array. Both arrays are built eagerly when this file's top-level
 * properties are initialized, not on first read.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShapeToolConfig
import com.telvivo.m2.rendering.model.config.ShapeRenderConfig

/**
 * Top-level properties initialize in the order they are written, so these base configurations must
 * stay above the two arrays that read them; otherwise an array would read a property before it is
 * assigned.
 */
private val waistConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_waist,
    nameRes = R.string.waist,
    renderConfig = ShapeRenderConfig.Waist(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_WAIST,
)

private val bellyConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_belly,
    nameRes = R.string.belly,
    renderConfig = ShapeRenderConfig.Belly(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_BELLY,
)

private val chestConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_chest,
    nameRes = R.string.chest,
    renderConfig = ShapeRenderConfig.Chest(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_CHEST,
)

private val shouldersConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_shoulders,
    nameRes = R.string.shoulders,
    renderConfig = ShapeRenderConfig.Shoulders(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_SHOULDERS,
)

private val armsConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_arms,
    nameRes = R.string.arms,
    renderConfig = ShapeRenderConfig.Arms(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_ARMS,
)

private val hipsConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_hips,
    nameRes = R.string.hips,
    renderConfig = ShapeRenderConfig.Hips(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_HIPS,
)

private val legsConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_legs,
    nameRes = R.string.legs,
    renderConfig = ShapeRenderConfig.Legs(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_LEGS,
)

private val calvesConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_calves,
    nameRes = R.string.calves,
    renderConfig = ShapeRenderConfig.Calves(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_CALVES,
)

private val anklesConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_ankles,
    nameRes = R.string.ankles,
    renderConfig = ShapeRenderConfig.Ankles(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_ANKLES,
)

private val headConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_head,
    nameRes = R.string.head,
    renderConfig = ShapeRenderConfig.Head(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_HEAD,
)

private val neckConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_neck,
    nameRes = R.string.neck,
    renderConfig = ShapeRenderConfig.Neck(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_NECK,
)

/**
 * Its label resource is slim_body, which is distinct from the slim label used by the face sculpt
 * tools.
 */
private val slimConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_slim,
    nameRes = R.string.slim_body,
    renderConfig = ShapeRenderConfig.Slim(),
    isNew = false,
    toolId = EditorToolTypes.SHAPE_SLIM,
)

/**
 * Glutes and bulk are the only tools here with isNew set to true.
 */
private val glutesConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_glutes,
    nameRes = R.string.glutes,
    renderConfig = ShapeRenderConfig.Glutes(),
    isNew = true,
    toolId = EditorToolTypes.SHAPE_GLUTES,
)

/**
 * Bulk is absent from the general array and appears only in the male array, with this same icon.
 */
private val bulkConfig = ShapeToolConfig(
    iconRes = R.drawable.ic_tool_bulk,
    nameRes = R.string.bulk,
    renderConfig = ShapeRenderConfig.Bulk(),
    isNew = true,
    toolId = EditorToolTypes.SHAPE_BULK,
)

/**
 * The order written here sets each tool's index: slim is 0 and neck is 12, with glutes at 7
 * between hips and legs.
 */
val generalShapeBodyToolsResources: Array<ShapeToolConfig> = arrayOf(
    slimConfig,
    waistConfig,
    bellyConfig,
    chestConfig,
    shouldersConfig,
    armsConfig,
    hipsConfig,
    glutesConfig,
    legsConfig,
    calvesConfig,
    anklesConfig,
    headConfig,
    neckConfig,
)

/**
 * copy replaces only iconRes, so each male entry keeps the same renderConfig instance, label,
 * isNew flag and toolId as its general counterpart. Any state held in a render config object is
 * therefore shared by both arrays. Bulk is inserted at index 4, which shifts every later tool by
 * one place, so glutes is 8 here but 7 in the general array.
 */
val maleShapeBodyToolsResources: Array<ShapeToolConfig> = arrayOf(
    slimConfig.copy(iconRes = R.drawable.ic_tool_slim_male),
    waistConfig.copy(iconRes = R.drawable.ic_tool_waist_male),
    bellyConfig.copy(iconRes = R.drawable.ic_tool_belly_male),
    chestConfig.copy(iconRes = R.drawable.ic_tool_chest_male),
    bulkConfig,
    shouldersConfig.copy(iconRes = R.drawable.ic_tool_shoulders_male),
    armsConfig.copy(iconRes = R.drawable.ic_tool_arms_male),
    hipsConfig.copy(iconRes = R.drawable.ic_tool_hips_male),
    glutesConfig.copy(iconRes = R.drawable.ic_tool_glutes_male),
    legsConfig.copy(iconRes = R.drawable.ic_tool_legs_male),
    calvesConfig.copy(iconRes = R.drawable.ic_tool_calves_male),
    anklesConfig.copy(iconRes = R.drawable.ic_tool_ankles_male),
    headConfig.copy(iconRes = R.drawable.ic_tool_head_male),
    neckConfig.copy(iconRes = R.drawable.ic_tool_neck_male),
)
