/*
 * Lists the twelve body tools, each linking an icon drawable, a label string, a BodyRenderConfig
 * object and a Boolean flag to its EditorToolTypes value. Like the beautify list it is built
 * eagerly, and its render config objects are single shared instances.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.BodyToolConfig
import com.telvivo.m2.opengl.renderer.body.BodyRenderConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The Boolean is true for seven entries (tan, even skin, shoulders, arms, calves, ankles, muscles)
 * and false for five (waist, belly, chest, hips, legs); since the argument is positional, a new
 * entry must supply it explicitly in the fourth slot, and entry order here is the array's index
 * order.
 */
val bodyToolsResources = arrayOf(
    BodyToolConfig(
        R.drawable.ic_body_tan,
        R.string.body_tan,
        BodyRenderConfig.Tan(),
        true,
        EditorToolTypes.BODY_TAN
    ),
    BodyToolConfig(
        R.drawable.ic_body_even_skin,
        R.string.body_even_skin,
        BodyRenderConfig.EvenSkin(),
        true,
        EditorToolTypes.BODY_EVEN_SKIN
    ),
    BodyToolConfig(
        R.drawable.ic_body_waist,
        R.string.body_waist,
        BodyRenderConfig.Waist(),
        false,
        EditorToolTypes.BODY_WAIST
    ),
    BodyToolConfig(
        R.drawable.ic_body_belly,
        R.string.body_belly,
        BodyRenderConfig.Belly(),
        false,
        EditorToolTypes.BODY_BELLY
    ),
    BodyToolConfig(
        R.drawable.ic_body_chest,
        R.string.body_chest,
        BodyRenderConfig.Chest(),
        false,
        EditorToolTypes.BODY_CHEST
    ),
    BodyToolConfig(
        R.drawable.ic_body_shoulders,
        R.string.body_shoulders,
        BodyRenderConfig.Shoulders(),
        true,
        EditorToolTypes.BODY_SHOULDERS
    ),
    BodyToolConfig(
        R.drawable.ic_body_arms,
        R.string.body_arms,
        BodyRenderConfig.Arms(),
        true,
        EditorToolTypes.BODY_ARMS
    ),
    BodyToolConfig(
        R.drawable.ic_body_hips,
        R.string.body_hips,
        BodyRenderConfig.Hips(),
        false,
        EditorToolTypes.BODY_HIPS
    ),
    BodyToolConfig(
        R.drawable.ic_body_legs,
        R.string.body_legs,
        BodyRenderConfig.Legs(),
        false,
        EditorToolTypes.BODY_LEGS
    ),
    BodyToolConfig(
        R.drawable.ic_body_calves,
        R.string.body_calves,
        BodyRenderConfig.Calves(),
        true,
        EditorToolTypes.BODY_CALVES
    ),
    BodyToolConfig(
        R.drawable.ic_body_ankles,
        R.string.body_ankles,
        BodyRenderConfig.Ankles(),
        true,
        EditorToolTypes.BODY_ANKLES
    ),
    BodyToolConfig(
        R.drawable.ic_body_muscles,
        R.string.body_muscles,
        BodyRenderConfig.Muscles(),
        true,
        EditorToolTypes.BODY_MUSCLES
    )
)
