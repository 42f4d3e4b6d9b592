/*
 * Lists the muscles editing tools as MusclesToolConfig entries, each binding two drawables, a name
 * string, a MusclesRenderConfig and an EditorToolTypes value, then derives a second list from the
 * first. The derived list reuses chosen entries and swaps only their two icon fields. The name,
 * render config and tool type of each derived entry therefore come from the general entry at the
 * same source index.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.MusclesToolConfig
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig

/**
 * Order matters here because copyMaleGallery reads this array by index (0, 1, 3, 4, 5, 6) and
 * skips index 2, PushUp. For example, inserting a tool at index 1 would give that new tool the
 * Belly-named male icons. Belly would then move to index 2 and drop out, and PushUp would move to
 * 3 and pick up the Abs icons.
 */
val generalMusclesToolsResources = arrayOf(
    // FullBody
    MusclesToolConfig(
        R.drawable.icon_muscles_full_body_male,
        R.drawable.icon_muscles_full_body_female,
        R.string.tool_full_body,
        MusclesRenderConfig.FullBody,
        EditorToolTypes.MUSCLES_FULL_BODY
    ),
    // Belly
    MusclesToolConfig(
        R.drawable.icon_muscles_belly_male,
        R.drawable.icon_muscles_belly_female,
        R.string.tool_belly,
        MusclesRenderConfig.Belly,
        EditorToolTypes.MUSCLES_BELLY
    ),
    // PushUp
    MusclesToolConfig(
        R.drawable.icon_muscles_push_up_male,
        R.drawable.icon_muscles_push_up_female,
        R.string.tool_push_up,
        MusclesRenderConfig.PushUp,
        EditorToolTypes.MUSCLES_PUSH_UP
    ),
    // Abs
    MusclesToolConfig(
        R.drawable.icon_muscles_abs_male,
        R.drawable.icon_muscles_abs_female,
        R.string.tool_abs,
        MusclesRenderConfig.Abs,
        EditorToolTypes.MUSCLES_ABS
    ),
    // Arms
    MusclesToolConfig(
        R.drawable.icon_muscles_arm_male,
        R.drawable.icon_muscles_arm_female,
        R.string.tool_arms,
        MusclesRenderConfig.Arms,
        EditorToolTypes.MUSCLES_ARMS
    ),
    // Legs
    MusclesToolConfig(
        R.drawable.icon_muscles_leg_male,
        R.drawable.icon_muscles_leg_female,
        R.string.tool_legs,
        MusclesRenderConfig.Legs,
        EditorToolTypes.MUSCLES_LEGS
    ),
    // CollarBone
    MusclesToolConfig(
        R.drawable.icon_muscles_collar_bone_male,
        R.drawable.icon_muscles_collar_bone_female,
        R.string.tool_collarbone,
        MusclesRenderConfig.Collarbone,
        EditorToolTypes.MUSCLES_COLLARBONE
    )
)

/**
 * Keep this below generalMusclesToolsResources. Top-level properties in one file are initialized
 * in source order, so moving this line above would read the array before it is assigned. The
 * result has six entries, one fewer than the source array.
 */
val maleMusclesToolsResources = generalMusclesToolsResources.copyMaleGallery()

// Male variants of every tool except PushUp, with male-specific drawables
private fun Array<MusclesToolConfig>.copyMaleGallery() = arrayOf(
    this[0].copy(
        iconResEnabled = R.drawable.icon_male_muscles_full_body_preview,
        iconResDisabled = R.drawable.icon_male_muscles_full_body
    ),
    this[1].copy(
        iconResEnabled = R.drawable.icon_male_muscles_belly_preview,
        iconResDisabled = R.drawable.icon_male_muscles_belly
    ),
    this[3].copy(
        iconResEnabled = R.drawable.icon_male_muscles_abs_preview,
        iconResDisabled = R.drawable.icon_male_muscles_abs
    ),
    this[4].copy(
        iconResEnabled = R.drawable.icon_male_muscles_arms_preview,
        iconResDisabled = R.drawable.icon_male_muscles_arms
    ),
    this[5].copy(
        iconResEnabled = R.drawable.icon_male_muscles_legs_preview,
        iconResDisabled = R.drawable.icon_male_muscles_legs
    ),
    this[6].copy(
        iconResEnabled = R.drawable.icon_male_muscles_collar_bone_preview,
        iconResDisabled = R.drawable.icon_male_muscles_collar_bone
    )
)
