package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AiBeautyToolConfig
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig

/**
 * Lazy defers these lists until after file initialization, because the groups they list are
 * declared below. NONE skips locking, so the first read should come from one thread. Concurrent
 * first reads could each run the initializer and get different list instances.
 */
val generalAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { listOf(
    originalGroup,
    trendyGroup
) }

/**
 * This list holds the same originalGroup instance as the general list; only the second group
 * differs.
 */
val maleAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { listOf(
    originalGroup,
    maleGroup
) }

/**
 * Pairs originalGroup with timelessGroup, whose tools each own a separate PartlyServerTool config.
 */
val femaleAiBeautyToolsResources by lazy(LazyThreadSafetyMode.NONE) { listOf(
    originalGroup,
    timelessGroup
) }

/**
 * The single original tool reuses the group's name string as its own name. It sets no icon or
 * toolConfig, and its type is UNDEFINED rather than an AI_BEAUTY_ value.
 */
val originalGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameResId = R.string.ai_beauty_group_original,
    tools = listOf(
        AiBeautyToolConfig(
            nameResId = R.string.ai_beauty_group_original,
            toolType = AiBeautyToolType.ORIGINAL,
            toolTypes = EditorToolTypes.UNDEFINED
        )
    )
)

// One server render config shared by all trendy and male tools
private val fullServerTool = AiBeautyRenderConfig.FullServerTool()

/**
 * trendyGroup and maleGroup are eager, so fullServerTool must stay declared above them. Top-level
 * vals initialize in declaration order, so if it were moved below, every toolConfig here would
 * capture null. All ten tools in this group and every male tool share that one object, so any
 * change to it reaches all of them.
 */
val trendyGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameResId = R.string.ai_beauty_group_trendy,
    tools = listOf(
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_velvet,
            nameResId = R.string.ai_beauty_tool_velvet,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_VELVET
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_soft,
            nameResId = R.string.ai_beauty_tool_soft,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_SOFT
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_satin,
            nameResId = R.string.ai_beauty_tool_satin,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_SATIN
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_jasmin,
            nameResId = R.string.ai_beauty_tool_jasmin,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_JASMIN
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_nu,
            nameResId = R.string.ai_beauty_tool_nu,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_NU
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_peach,
            nameResId = R.string.ai_beauty_tool_peach,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_PEACH
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_crimson,
            nameResId = R.string.ai_beauty_tool_crimson,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_CRIMSON
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_silk,
            nameResId = R.string.ai_beauty_tool_silk,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_SILK
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_blush,
            nameResId = R.string.ai_beauty_tool_blush,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_BLUSH
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_glimmer,
            nameResId = R.string.ai_beauty_tool_glimmer,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_GLIMMER
        )
    )
)

/**
 * These tools share fullServerTool with the trendy group rather than getting configs of their own.
 */
val maleGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameResId = R.string.ai_beauty_group_male,
    tools = listOf(
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_vigor,
            nameResId = R.string.ai_beauty_tool_vigor,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_VIGOR
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_sculpt,
            nameResId = R.string.ai_beauty_tool_sculpt,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_SCULPT
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_matte,
            nameResId = R.string.ai_beauty_tool_matte,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_MATTE
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_sharp,
            nameResId = R.string.ai_beauty_tool_sharp,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_SHARP
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_bronze,
            nameResId = R.string.ai_beauty_tool_bronze,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_BRONZE
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_prime,
            nameResId = R.string.ai_beauty_tool_prime,
            toolConfig = fullServerTool,
            toolTypes = EditorToolTypes.AI_BEAUTY_PRIME
        )
    )
)

/**
 * Unlike the other groups, each tool here gets its own new PartlyServerTool subclass instance, so
 * no config object is shared between tools.
 */
val timelessGroup = ToolGroupConfig<AiBeautyToolConfig>(
    nameResId = R.string.ai_beauty_group_timeless,
    tools = listOf(
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_bare,
            nameResId = R.string.ai_beauty_tool_bare,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Bare(),
            toolTypes = EditorToolTypes.AI_BEAUTY_BARE
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_flawless,
            nameResId = R.string.ai_beauty_tool_flawless,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Flawless(),
            toolTypes = EditorToolTypes.AI_BEAUTY_FLAWLESS
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_youth,
            nameResId = R.string.ai_beauty_tool_youth,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Youth(),
            toolTypes = EditorToolTypes.AI_BEAUTY_YOUTH
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_natural,
            nameResId = R.string.ai_beauty_tool_natural,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Natural(),
            toolTypes = EditorToolTypes.AI_BEAUTY_NATURAL
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_fresh,
            nameResId = R.string.ai_beauty_tool_fresh,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Fresh(),
            toolTypes = EditorToolTypes.AI_BEAUTY_FRESH
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_polished,
            nameResId = R.string.ai_beauty_tool_polished,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Polished(),
            toolTypes = EditorToolTypes.AI_BEAUTY_POLISHED
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_smokey,
            nameResId = R.string.ai_beauty_tool_smokey,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Smokey(),
            toolTypes = EditorToolTypes.AI_BEAUTY_SMOKEY
        ),
        AiBeautyToolConfig(
            iconResId = R.drawable.ic_ai_beauty_hollywood,
            nameResId = R.string.ai_beauty_tool_hollywood,
            toolConfig = AiBeautyRenderConfig.PartlyServerTool.Hollywood(),
            toolTypes = EditorToolTypes.AI_BEAUTY_HOLLYWOOD
        )
    )
)
