/*
 * Defines the beautify editor tools and publishes them as two ordered arrays. Each tool pairs an
 * icon drawable, a title string, a render configuration and a tool type. The private configs are
 * built once when the file loads. Both public arrays reference the same objects, apart from the
 * two entries replaced with alternative icons.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.BeautifyToolConfig
import com.telvivo.m2.rendering.model.config.BeautifyRenderConfig

/**
 * Arguments are positional: icon, title, render config, tool type. The male array's copy calls
 * pass only the first argument, so only the icon changes.
 */
private val softSkin = BeautifyToolConfig(
    R.drawable.ic_beautify_skin,
    R.string.editor_tool_title_soft_skin,
    BeautifyRenderConfig.SoftSkin(),
    EditorToolTypes.BEAUTIFY_SOFT_SKIN
)

private val shinyHair = BeautifyToolConfig(
    R.drawable.ic_beautify_shiny_hair,
    R.string.editor_tool_title_shiny_hair,
    BeautifyRenderConfig.ShinyHair(),
    EditorToolTypes.BEAUTIFY_SHINY_HAIR
)

private val brightness = BeautifyToolConfig(
    R.drawable.ic_beautify_brightening,
    R.string.editor_tool_title_brightness,
    BeautifyRenderConfig.Brightness(),
    EditorToolTypes.BEAUTIFY_BRIGHTNESS
)

private val eyebrows = BeautifyToolConfig(
    R.drawable.ic_beautify_eyebrows,
    R.string.editor_tool_title_eyebrows,
    BeautifyRenderConfig.Eyebrows(),
    EditorToolTypes.BEAUTIFY_EYEBROWS
)

private val bags = BeautifyToolConfig(
    R.drawable.ic_beautify_bags,
    R.string.editor_tool_title_bags,
    BeautifyRenderConfig.Bags(),
    EditorToolTypes.BEAUTIFY_BAGS
)

private val juiciness = BeautifyToolConfig(
    R.drawable.ic_beautify_juiciness,
    R.string.editor_tool_title_juiciness,
    BeautifyRenderConfig.Juiciness(),
    EditorToolTypes.BEAUTIFY_JUICINESS
)

private val whiten = BeautifyToolConfig(
    R.drawable.ic_beautify_whitening,
    R.string.editor_tool_title_whiten,
    BeautifyRenderConfig.Whiten(),
    EditorToolTypes.BEAUTIFY_WHITEN
)

private val facelift = BeautifyToolConfig(
    R.drawable.ic_beautify_facelift,
    R.string.editor_tool_title_facelift,
    BeautifyRenderConfig.Facelift(),
    EditorToolTypes.BEAUTIFY_FACELIFT
)

@JvmField
val generalBeautifyToolsResources = arrayOf(
    softSkin,
    shinyHair,
    brightness,
    facelift,
    eyebrows,
    bags,
    juiciness,
    whiten
)

// Same tools as the general set, with alternative icons for shiny hair and facelift
@JvmField
val maleBeautifyToolsResources = arrayOf(
    softSkin, shinyHair.copy(R.drawable.ic_beautify_shiny_hair_alt), brightness,
    facelift.copy(R.drawable.ic_beautify_facelift_alt), eyebrows, bags, juiciness, whiten
)
