/*
 * Builds the eyelash tool group. invoke declares fourteen MakeupToolConfig entries, all with the
 * EYELASHES tool type, and returns them in a ToolGroupConfig titled by R.string.makeup_Eyelashes.
 * Each entry pairs a label string resource, exactly one texture PNG path, a thumbnail URI under
 * android_asset and its own EditorToolTypes constant. Since the object is a Function0, callers
 * invoke it as EyelashesGroup() or pass it as a no-argument factory. Every call builds a fresh
 * group and fresh tool configs, and the object holds no state between calls.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object EyelashesGroup : Function0<ToolGroupConfig<MakeupToolConfig>> {
    override fun invoke(): ToolGroupConfig<MakeupToolConfig> {
        // Shared by all fourteen configs below, so every eyelash tool reports the same
        // MakeupToolType.
        val TOOL_TYPE = MakeupToolType.EYELASHES

        val doeTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Doe,
            listOf("makeup/Eyelashes/Eyelashes_Doe_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_doe.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_DOE
        )

        // Each entry from here on follows the same pattern. It has one texture PNG under
        // makeup/Eyelashes and one icon under its thumb folder. The style name is repeated in the
        // string resource, both paths and the EditorToolTypes constant.
        val miniTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Mini,
            listOf("makeup/Eyelashes/Eyelashes_Mini_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_mini.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_MINI
        )

        val messyTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Messy,
            listOf("makeup/Eyelashes/Eyelashes_Messy_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_messy.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_MESSY
        )

        val puppyTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Puppy,
            listOf("makeup/Eyelashes/Eyelashes_Puppy_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_puppy.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_PUPPY
        )

        val catTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Cat,
            listOf("makeup/Eyelashes/Eyelashes_Cat_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_cat.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_CAT
        )

        val longTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Long,
            listOf("makeup/Eyelashes/Eyelashes_Long_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_long.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_LONG
        )

        val nalveTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Nalve,
            listOf("makeup/Eyelashes/Eyelashes_Nalve_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_nalve.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_NALVE
        )

        val spiderTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Spider,
            listOf("makeup/Eyelashes/Eyelashes_Spider_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_spider.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_SPIDER
        )

        val maxiTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Maxi,
            listOf("makeup/Eyelashes/Eyelashes_Maxi_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_maxi.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_MAXI
        )

        val dramaTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Drama,
            listOf("makeup/Eyelashes/Eyelashes_Drama_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_drama.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_DRAMA
        )

        val naturalTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Natural,
            listOf("makeup/Eyelashes/Eyelashes_Natural_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_natural.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_NATURAL
        )

        val softTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Soft,
            listOf("makeup/Eyelashes/Eyelashes_Soft_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_soft.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_SOFT
        )

        val mediumTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Medium,
            listOf("makeup/Eyelashes/Eyelashes_Medium_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_medium.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_MEDIUM
        )

        // Adding a style means declaring a config like this one and adding it to the list in the
        // return statement. It also needs a matching EditorToolTypes constant, a string resource,
        // and both asset files at the paths given.
        val fluffyTool = MakeupToolConfig(
            R.string.makeup_Eyelashes_Fluffy,
            listOf("makeup/Eyelashes/Eyelashes_Fluffy_texture.png"),
            "file:///android_asset/makeup/Eyelashes/thumb/Eyelashes_icon_fluffy.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELASHES_FLUFFY
        )

        // All fourteen tools are listed in the order they were declared. The group title resource
        // is separate from the per-tool labels above.
        return ToolGroupConfig(
            R.string.makeup_Eyelashes,
            listOf(
                doeTool, miniTool, messyTool, puppyTool, catTool,
                longTool, nalveTool, spiderTool, maxiTool, dramaTool,
                naturalTool, softTool, mediumTool, fluffyTool
            )
        )
    }
}
