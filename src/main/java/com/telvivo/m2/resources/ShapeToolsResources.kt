package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShapeToolConfig
import com.telvivo.m2.rendering.model.config.ShapeRenderConfig

/**
 * Base configs shared by both arrays below; they must stay above them. Top-level properties in a
 * file initialise in textual order, so an array declared earlier would read these as null.
 */
private val waistConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_waist,
    tooltipResId = R.string.waist,
    renderConfig = ShapeRenderConfig.Waist(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_WAIST,
)

private val bellyConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_belly,
    tooltipResId = R.string.belly,
    renderConfig = ShapeRenderConfig.Belly(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_BELLY,
)

private val chestConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_chest,
    tooltipResId = R.string.chest,
    renderConfig = ShapeRenderConfig.Chest(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_CHEST,
)

private val shouldersConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_shoulders,
    tooltipResId = R.string.shoulders,
    renderConfig = ShapeRenderConfig.Shoulders(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_SHOULDERS,
)

private val armsConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_arms,
    tooltipResId = R.string.arms,
    renderConfig = ShapeRenderConfig.Arms(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_ARMS,
)

private val hipsConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_hips,
    tooltipResId = R.string.hips,
    renderConfig = ShapeRenderConfig.Hips(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_HIPS,
)

private val legsConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_legs,
    tooltipResId = R.string.legs,
    renderConfig = ShapeRenderConfig.Legs(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_LEGS,
)

private val calvesConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_calves,
    tooltipResId = R.string.calves,
    renderConfig = ShapeRenderConfig.Calves(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_CALVES,
)

private val anklesConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_ankles,
    tooltipResId = R.string.ankles,
    renderConfig = ShapeRenderConfig.Ankles(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_ANKLES,
)

private val headConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_head,
    tooltipResId = R.string.head,
    renderConfig = ShapeRenderConfig.Head(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_HEAD,
)

private val neckConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_neck,
    tooltipResId = R.string.neck,
    renderConfig = ShapeRenderConfig.Neck(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_NECK,
)

private val slimConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_slim,
    tooltipResId = R.string.slim_body,
    renderConfig = ShapeRenderConfig.Slim(),
    isDrawable = false,
    toolType = EditorToolTypes.SHAPE_SLIM,
)

/**
 * Glutes and bulk are the only tools here with isDrawable set to true.
 */
private val glutesConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_glutes,
    tooltipResId = R.string.glutes,
    renderConfig = ShapeRenderConfig.Glutes(),
    isDrawable = true,
    toolType = EditorToolTypes.SHAPE_GLUTES,
)

/**
 * Bulk appears only in the male array, with this drawable as is.
 */
private val bulkConfig = ShapeToolConfig(
    drawableId = R.drawable.ic_tool_bulk,
    tooltipResId = R.string.bulk,
    renderConfig = ShapeRenderConfig.Bulk(),
    isDrawable = true,
    toolType = EditorToolTypes.SHAPE_BULK,
)

/**
 * 13 tools and no bulk, kept in the order written, starting with slim.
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
 * 14 tools: the general list with bulk inserted after chest. Each other entry differs from its
 * base only by a male drawable. All other fields come from the same base config, so editing a base
 * config changes both arrays.
 */
val maleShapeBodyToolsResources: Array<ShapeToolConfig> = arrayOf(
    slimConfig.copy(drawableId = R.drawable.ic_tool_slim_male),
    waistConfig.copy(drawableId = R.drawable.ic_tool_waist_male),
    bellyConfig.copy(drawableId = R.drawable.ic_tool_belly_male),
    chestConfig.copy(drawableId = R.drawable.ic_tool_chest_male),
    bulkConfig,
    shouldersConfig.copy(drawableId = R.drawable.ic_tool_shoulders_male),
    armsConfig.copy(drawableId = R.drawable.ic_tool_arms_male),
    hipsConfig.copy(drawableId = R.drawable.ic_tool_hips_male),
    glutesConfig.copy(drawableId = R.drawable.ic_tool_glutes_male),
    legsConfig.copy(drawableId = R.drawable.ic_tool_legs_male),
    calvesConfig.copy(drawableId = R.drawable.ic_tool_calves_male),
    anklesConfig.copy(drawableId = R.drawable.ic_tool_ankles_male),
    headConfig.copy(drawableId = R.drawable.ic_tool_head_male),
    neckConfig.copy(drawableId = R.drawable.ic_tool_neck_male),
)
