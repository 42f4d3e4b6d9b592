/*
 * Assembles the AI beauty catalogue as ToolGroupConfig groups and exposes three arrays, each with
 * the private original group first and one styled group second: trendy for the general array, male
 * for the male array and timeless for the female array. The trendy and male tools all point at one
 * shared FullServerTool render config and differ only by icon, name and toolId. Each timeless tool
 * builds its own PartlyServerTool subtype. Groups are top-level values built once when the file's
 * values initialize, while the arrays are created lazily on first read.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AiBeautyToolConfig
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig

/**
 * LazyThreadSafetyMode.NONE skips the locking of the default lazy, so two threads reading this
 * first at the same moment may each build an array. Index 0 is originalGroup in all three arrays.
 */
val generalAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { arrayOf(
    originalGroup,
    trendyGroup
) }

/**
 * Same shape as the general array, but the second group is maleGroup.
 */
val maleAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { arrayOf(
    originalGroup,
    maleGroup
) }

/**
 * The second group here is timelessGroup, so this is the only array holding PartlyServerTool
 * render configs.
 */
val femaleAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { arrayOf(
    originalGroup,
    timelessGroup
) }

/**
 * A single ORIGINAL entry that reuses the group's name resource, with toolId UNDEFINED. It passes
 * no iconRes or renderConfig, so those take AiBeautyToolConfig's defaults. Being private, it is
 * reached only through the three arrays.
 */
private val originalGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameRes = R.string.ai_beauty_group_original,
    configs = listOf(
        AiBeautyToolConfig(
            nameRes = R.string.ai_beauty_group_original,
            type = AiBeautyToolType.ORIGINAL,
            toolId = EditorToolTypes.UNDEFINED
        )
    )
)

// One server render config shared by all trendy and male tools
private val fullServerTool = AiBeautyRenderConfig.FullServerTool()

/**
 * Reads fullServerTool, so that value must stay declared above this group: top-level values
 * initialize in file order, and a group placed before it would read it before it is set. All ten
 * entries hold that one object, so toolId, not render config identity, is what tells them apart.
 */
val trendyGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameRes = R.string.ai_beauty_group_trendy,
    configs = listOf(
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_velvet,
            nameRes = R.string.ai_beauty_tool_velvet,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_VELVET
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_soft,
            nameRes = R.string.ai_beauty_tool_soft,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_SOFT
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_satin,
            nameRes = R.string.ai_beauty_tool_satin,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_SATIN
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_jasmin,
            nameRes = R.string.ai_beauty_tool_jasmin,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_JASMIN
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_nu,
            nameRes = R.string.ai_beauty_tool_nu,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_NU
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_peach,
            nameRes = R.string.ai_beauty_tool_peach,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_PEACH
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_crimson,
            nameRes = R.string.ai_beauty_tool_crimson,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_CRIMSON
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_silk,
            nameRes = R.string.ai_beauty_tool_silk,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_SILK
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_blush,
            nameRes = R.string.ai_beauty_tool_blush,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_BLUSH
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_glimmer,
            nameRes = R.string.ai_beauty_tool_glimmer,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_GLIMMER
        )
    )
)

/**
 * Six entries on the same fullServerTool object as trendyGroup, so the two groups differ only in
 * group name and in the icon, name and toolId of each entry.
 */
val maleGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameRes = R.string.ai_beauty_group_male,
    configs = listOf(
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_vigor,
            nameRes = R.string.ai_beauty_tool_vigor,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_VIGOR
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_sculpt,
            nameRes = R.string.ai_beauty_tool_sculpt,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_SCULPT
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_matte,
            nameRes = R.string.ai_beauty_tool_matte,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_MATTE
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_sharp,
            nameRes = R.string.ai_beauty_tool_sharp,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_SHARP
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_bronze,
            nameRes = R.string.ai_beauty_tool_bronze,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_BRONZE
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_prime,
            nameRes = R.string.ai_beauty_tool_prime,
            renderConfig = fullServerTool,
            toolId = EditorToolTypes.AI_BEAUTY_PRIME
        )
    )
)

/**
 * Eight entries, each constructing its own PartlyServerTool subtype. Unlike in the trendy and male
 * groups, every timeless tool therefore carries a distinct render config object, whose class
 * matches its toolId.
 */
val timelessGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameRes = R.string.ai_beauty_group_timeless,
    configs = listOf(
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_bare,
            nameRes = R.string.ai_beauty_tool_bare,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Bare(),
            toolId = EditorToolTypes.AI_BEAUTY_BARE
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_flawless,
            nameRes = R.string.ai_beauty_tool_flawless,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Flawless(),
            toolId = EditorToolTypes.AI_BEAUTY_FLAWLESS
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_youth,
            nameRes = R.string.ai_beauty_tool_youth,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Youth(),
            toolId = EditorToolTypes.AI_BEAUTY_YOUTH
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_natural,
            nameRes = R.string.ai_beauty_tool_natural,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Natural(),
            toolId = EditorToolTypes.AI_BEAUTY_NATURAL
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_fresh,
            nameRes = R.string.ai_beauty_tool_fresh,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Fresh(),
            toolId = EditorToolTypes.AI_BEAUTY_FRESH
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_polished,
            nameRes = R.string.ai_beauty_tool_polished,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Polished(),
            toolId = EditorToolTypes.AI_BEAUTY_POLISHED
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_smokey,
            nameRes = R.string.ai_beauty_tool_smokey,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Smokey(),
            toolId = EditorToolTypes.AI_BEAUTY_SMOKEY
        ),
        AiBeautyToolConfig(
            iconRes = R.drawable.ic_ai_beauty_hollywood,
            nameRes = R.string.ai_beauty_tool_hollywood,
            renderConfig = AiBeautyRenderConfig.PartlyServerTool.Hollywood(),
            toolId = EditorToolTypes.AI_BEAUTY_HOLLYWOOD
        )
    )
)
