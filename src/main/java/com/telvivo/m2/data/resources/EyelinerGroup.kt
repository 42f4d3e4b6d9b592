/*
 * Builds the eyeliner tool group. invoke creates eight MakeupToolConfig entries that share the
 * EYELINER tool type and returns them in a ToolGroupConfig titled by R.string.makeup_Eyeliner. The
 * Burgundi, Forest and Soft configs each supply two assets, a mask PNG followed by a .dat file.
 * The other five supply a single texture PNG, so whatever reads a config's asset list has to
 * accept either length. Like the other groups, the object is a Function0, and each call constructs
 * new configs.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object EyelinerGroup : Function0<ToolGroupConfig<MakeupToolConfig>> {
    override fun invoke(): ToolGroupConfig<MakeupToolConfig> {
        // Every eyeliner config below takes this same value.
        val TOOL_TYPE = MakeupToolType.EYELINER

        // This is a two-entry asset list with the mask image first and the .dat file second, both
        // named after the same style. All three two-asset tools keep this order.
        val burgundiTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Burgundi,
            listOf(
                "makeup/Eyeliner/Eyeliner_Burgundi_mask.png",
                "makeup/Eyeliner/Eyeliner_Burgundi_color.dat"
            ),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_soft_burgundi.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_BURGUNDI
        )

        val forestTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Forest,
            listOf(
                "makeup/Eyeliner/Eyeliner_Forest_mask.png",
                "makeup/Eyeliner/Eyeliner_Forest_color.dat"
            ),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_soft_forest.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_FOREST
        )

        val softTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Soft,
            listOf(
                "makeup/Eyeliner/Eyeliner_Soft_mask.png",
                "makeup/Eyeliner/Eyeliner_Soft_color.dat"
            ),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_soft.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_SOFT
        )

        // From here on each tool lists a single texture PNG, the same one-asset form the eyebrow
        // and eyelash groups use.
        val cornerTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Corner,
            listOf("makeup/Eyeliner/Eyeliner_Corner_texture.png"),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_corner.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_CORNER
        )

        val longTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Long,
            listOf("makeup/Eyeliner/Eyeliner_Long_texture.png"),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_long.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_LONG
        )

        val retroTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Retro,
            listOf("makeup/Eyeliner/Eyeliner_Retro_texture.png"),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_retro.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_RETRO
        )

        val thickTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Thick,
            listOf("makeup/Eyeliner/Eyeliner_Thick_texture.png"),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_thick.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_THICK
        )

        val thinTool = MakeupToolConfig(
            R.string.makeup_Eyeliner_Thin,
            listOf("makeup/Eyeliner/Eyeliner_Thin_texture.png"),
            "file:///android_asset/makeup/Eyeliner/thumb/Arrows_icon_thin.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYELINER_THIN
        )

        // The eight tools are in declaration order, with the three mask-and-data tools ahead of
        // the five single-texture ones.
        return ToolGroupConfig(
            R.string.makeup_Eyeliner,
            listOf(
                burgundiTool, forestTool, softTool, cornerTool,
                longTool, retroTool, thickTool, thinTool
            )
        )
    }
}
