/*
 * Defines the body-editing tool entries, each pairing an icon, a title string, its own new
 * BodyRenderConfig instance and a tool id. Each entry is built through the private BodyToolConfig
 * function at the end of the file, which maps these names onto the model's parameters and passes
 * `colored` on as isNew. Two ordered arrays expose the entries: a general set and a male set. The
 * male set reuses the same entries, swaps in male icons through copy, and puts the bulk tool where
 * the general set has push-up.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.BodyToolConfig
import com.telvivo.m2.rendering.model.config.BodyRenderConfig

/**
 * Tan, even skin and muscles go into both arrays as the same objects, with the general icons.
 */
private val tanTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_tan,
    titleRes = R.string.body_tan_title,
    config = BodyRenderConfig.Tan(),
    colored = false,
    tool = EditorToolTypes.BODY_TAN
)

/**
 * Has no male icon, so the male array holds this exact object.
 */
private val evenSkinTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_even_skin,
    titleRes = R.string.body_even_skin_title,
    config = BodyRenderConfig.EvenSkin(),
    colored = false,
    tool = EditorToolTypes.BODY_EVEN_SKIN
)

private val waistTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_waist,
    titleRes = R.string.body_waist_title,
    config = BodyRenderConfig.Waist(),
    colored = false,
    tool = EditorToolTypes.BODY_WAIST
)

private val bellyTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_belly,
    titleRes = R.string.body_belly_title,
    config = BodyRenderConfig.Belly(),
    colored = false,
    tool = EditorToolTypes.BODY_BELLY
)

private val chestTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_chest,
    titleRes = R.string.body_chest_title,
    config = BodyRenderConfig.Chest(),
    colored = false,
    tool = EditorToolTypes.BODY_CHEST
)

private val shouldersTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_shoulders,
    titleRes = R.string.body_shoulders_title,
    config = BodyRenderConfig.Shoulders(),
    colored = false,
    tool = EditorToolTypes.BODY_SHOULDERS
)

private val armsTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_arms,
    titleRes = R.string.body_arms_title,
    config = BodyRenderConfig.Arms(),
    colored = false,
    tool = EditorToolTypes.BODY_ARMS
)

private val hipsTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_hips,
    titleRes = R.string.body_hips_title,
    config = BodyRenderConfig.Hips(),
    colored = false,
    tool = EditorToolTypes.BODY_HIPS
)

private val legsTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_legs,
    titleRes = R.string.body_legs_title,
    config = BodyRenderConfig.Legs(),
    colored = false,
    tool = EditorToolTypes.BODY_LEGS
)

private val calvesTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_calves,
    titleRes = R.string.body_calves_title,
    config = BodyRenderConfig.Calves(),
    colored = false,
    tool = EditorToolTypes.BODY_CALVES
)

private val anklesTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_ankles,
    titleRes = R.string.body_ankles_title,
    config = BodyRenderConfig.Ankles(),
    colored = false,
    tool = EditorToolTypes.BODY_ANKLES
)

/**
 * Listed last in both arrays.
 */
private val musclesTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_muscles,
    titleRes = R.string.body_muscles_title,
    config = BodyRenderConfig.Muscles(),
    colored = false,
    tool = EditorToolTypes.BODY_MUSCLES
)

private val headTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_head,
    titleRes = R.string.body_head_title,
    config = BodyRenderConfig.Head(),
    colored = false,
    tool = EditorToolTypes.BODY_HEAD
)

private val neckTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_neck,
    titleRes = R.string.body_neck_title,
    config = BodyRenderConfig.Neck(),
    colored = false,
    tool = EditorToolTypes.BODY_NECK
)

/**
 * The male array replaces only the icon; copy is shallow, so both entries share one Slim render
 * config instance.
 */
private val slimTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_slim,
    titleRes = R.string.body_slim_title,
    config = BodyRenderConfig.Slim(),
    colored = false,
    tool = EditorToolTypes.BODY_SLIM
)

/**
 * One of three tools with colored = true, so it is flagged as new. Its icon and title use the
 * "booty" names while its config and tool id say Glutes.
 */
private val glutesTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_booty,
    titleRes = R.string.body_booty_title,
    config = BodyRenderConfig.Glutes(),
    colored = true,
    tool = EditorToolTypes.BODY_GLUTES
)

/**
 * Colored, so it is marked new; it appears only in the general array, sixth after the chest tool.
 */
private val pushUpTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_push_up,
    titleRes = R.string.body_push_up_title,
    config = BodyRenderConfig.PushUp(),
    colored = true,
    tool = EditorToolTypes.BODY_PUSH_UP
)

/**
 * Marked new and already carries a male icon. It appears only in the male array, where it takes
 * push-up's slot after the chest tool.
 */
private val bulkTool = BodyToolConfig(
    iconRes = R.drawable.ic_body_bulk_male,
    titleRes = R.string.body_bulk_title,
    config = BodyRenderConfig.Bulk(),
    colored = true,
    tool = EditorToolTypes.BODY_BULK
)

/**
 * Top-level properties are initialized in file order, so these arrays must stay below the tool
 * values they list. Declared above them, they would read those values before they are set and hold
 * nulls. The general array has 17 entries, and the male array also has 17.
 */
val generalBodyToolsResources = arrayOf(
    tanTool,
    evenSkinTool,
    slimTool,
    waistTool,
    bellyTool,
    chestTool,
    pushUpTool,
    shouldersTool,
    armsTool,
    hipsTool,
    glutesTool,
    legsTool,
    calvesTool,
    anklesTool,
    headTool,
    neckTool,
    musclesTool
)

// Male set reuses the general tools, swapping in male icons where they exist.
val maleBodyToolsResources = arrayOf(
    tanTool,
    evenSkinTool,
    slimTool.copy(iconRes = R.drawable.ic_body_slim_male),
    waistTool.copy(iconRes = R.drawable.ic_body_waist_male),
    bellyTool.copy(iconRes = R.drawable.ic_body_belly_male),
    chestTool.copy(iconRes = R.drawable.ic_body_chest_male),
    bulkTool,
    shouldersTool.copy(iconRes = R.drawable.ic_body_shoulders_male),
    armsTool.copy(iconRes = R.drawable.ic_body_arms_male),
    hipsTool.copy(iconRes = R.drawable.ic_body_hips_male),
    glutesTool.copy(iconRes = R.drawable.ic_body_booty_male),
    legsTool.copy(iconRes = R.drawable.ic_body_legs_male),
    calvesTool.copy(iconRes = R.drawable.ic_body_calves_male),
    anklesTool.copy(iconRes = R.drawable.ic_body_ankles_male),
    headTool.copy(iconRes = R.drawable.ic_body_head_male),
    neckTool.copy(iconRes = R.drawable.ic_body_neck_male),
    musclesTool
)

/** Builds a tool under the names used above; a colored tool is marked as new. */
private fun BodyToolConfig(iconRes: Int, titleRes: Int, config: BodyRenderConfig, colored: Boolean, tool: EditorToolTypes): BodyToolConfig =
    BodyToolConfig(iconRes = iconRes, nameRes = titleRes, renderConfig = config, isNew = colored, toolId = tool)
