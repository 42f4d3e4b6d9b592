/*
 * Lists the seven beautify tools, each linking an icon drawable and a label string to a
 * BeautifyRenderConfig object and its EditorToolTypes value.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.BeautifyToolConfig
import com.telvivo.m2.opengl.renderer.beautify.BeautifyRenderConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Unlike the lazy adjust list, this array is created eagerly when the file's class is first loaded
 * on any access to it, and each BeautifyRenderConfig is constructed once here and shared, so any
 * change to one of those objects is seen by every reader of the array.
 */
val beautifyToolsResources = arrayOf(
    BeautifyToolConfig(
        R.drawable.ic_beautify_soft_skin,
        R.string.beautify_soft_skin,
        BeautifyRenderConfig.SoftSkin(),
        EditorToolTypes.BEAUTIFY_SOFT_SKIN
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_shiny_hair,
        R.string.beautify_shiny_hair,
        BeautifyRenderConfig.ShinyHair(),
        EditorToolTypes.BEAUTIFY_SHINY_HAIR
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_brightness,
        R.string.beautify_brightness,
        BeautifyRenderConfig.Brightness(),
        EditorToolTypes.BEAUTIFY_BRIGHTNESS
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_eyebrows,
        R.string.beautify_eyebrows,
        BeautifyRenderConfig.Eyebrows(),
        EditorToolTypes.BEAUTIFY_EYEBROWS
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_bags,
        R.string.beautify_bags,
        BeautifyRenderConfig.Bags(),
        EditorToolTypes.BEAUTIFY_BAGS
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_juiciness,
        R.string.beautify_juiciness,
        BeautifyRenderConfig.Juiciness(),
        EditorToolTypes.BEAUTIFY_JUICINESS
    ),
    BeautifyToolConfig(
        R.drawable.ic_beautify_whiten,
        R.string.beautify_whiten,
        BeautifyRenderConfig.Whiten(),
        EditorToolTypes.BEAUTIFY_WHITEN
    )
)
