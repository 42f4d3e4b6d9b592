/*
 * Builds the eyebrow tool group. invoke creates eight MakeupToolConfig entries and wraps them in a
 * ToolGroupConfig under the group title. Each entry pairs a label string resource, one texture
 * asset path, a thumbnail URI, the shared EYEBROWS tool type and its own EditorToolTypes constant.
 * Because the object implements Function0, it can be called as EyebrowsGroup() or passed wherever
 * a () -> ToolGroupConfig<MakeupToolConfig> is expected. Each call constructs new config objects
 * rather than handing back earlier ones.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object EyebrowsGroup : Function0<ToolGroupConfig<MakeupToolConfig>> {
    override fun invoke(): ToolGroupConfig<MakeupToolConfig> {
        // Every tool in this group receives this same value, so the group never mixes tool types.
        val TOOL_TYPE = MakeupToolType.EYEBROWS

        val straightTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Straight,
            listOf("makeup/Eyebrows/Eyebrows_Straight_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_straight.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_STRAIGHT
        )

        val fullTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Full,
            listOf("makeup/Eyebrows/Eyebrows_Full_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_full.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_FULL
        )

        val liftTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Lift,
            listOf("makeup/Eyebrows/Eyebrows_Lift_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_lift.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_LIFT
        )

        val closeTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Close,
            listOf("makeup/Eyebrows/Eyebrows_Close_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_close.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_CLOSE
        )

        val texturedTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Texxtured,
            listOf("makeup/Eyebrows/Eyebrows_Textured_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_textured.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_TEXXTURED
        )

        val higherTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Higher,
            listOf("makeup/Eyebrows/Eyebrows_Higher_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_high2.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_HIGHER
        )

        val simpleTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_Simple,
            listOf("makeup/Eyebrows/Eyebrows_Simple_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_simple.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_SIMPLE
        )

        val whiteTool = MakeupToolConfig(
            R.string.makeup_Eyebrows_White,
            listOf("makeup/Eyebrows/Eyebrows_White_texture.png"),
            "file:///android_asset/makeup/Eyebrows/thumb/Eyebrows_icon_white.png",
            TOOL_TYPE,
            EditorToolTypes.MAKEUP_EYEBROWS_WHITE
        )

        // The list keeps the declaration order above, so moving an entry here changes where that
        // tool sits inside the returned group. A config declared above but left out of this list
        // is never returned.
        return ToolGroupConfig(
            R.string.makeup_Eyebrows,
            listOf(
                straightTool, fullTool, liftTool, closeTool,
                texturedTool, higherTool, simpleTool, whiteTool
            )
        )
    }
}
