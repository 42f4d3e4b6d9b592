/*
 * Builds, once per instance, fixed tables of editor tools per category from static config values
 * and serves them through the EditorToolsProvider methods. Three private put overloads turn the
 * different config shapes into EditorTool lists. allTools is filled first and allToolsTypes is
 * then derived from it, so their declaration order matters. Premium sets and default opacities are
 * separate maps keyed by category, and each lookup falls back to an empty value or 0f when a
 * category is absent.
 */
package com.telvivo.m2.data.provider

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.configs.editor_tools.adjustEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.adjustEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.aiBeautyEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.aiBeautyEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.aiRemoveEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.aiRemoveEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.backgroundCustomTool
import com.telvivo.m2.data.configs.editor_tools.backgroundEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.backgroundEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.beautifyEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.bodyEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.bodyEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.beautifyEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.eyesEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.eyesEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.filtersEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.filtersEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.fixEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.fixEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.hairColorEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.hairColorEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.hairstyleEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.hairstyleEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.makeupEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.makeupEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.musclesEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.musclesEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.reshapeEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.reshapeEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.retouchEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.retouchEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.sculptEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.sculptEditorToolsConfig
import com.telvivo.m2.data.configs.editor_tools.shapeEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.shapeEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.skinEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.skinEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.uncropEditorPremiumTools
import com.telvivo.m2.data.configs.editor_tools.uncropEditorToolsConfigs
import com.telvivo.m2.data.configs.editor_tools.ToolConfig
import com.telvivo.m2.data.configs.editor_tools.EditorToolsConfigs

class EditorToolsProviderImpl : EditorToolsProvider {
    // The configs give ranges by tool type, or groups of tools (body: a list of types) that start
    // at a default on 0..100: each becomes a tool of its category. AI remove and fix tools carry
    // no value.
    private fun MutableMap<EditorCategoryTypes, List<EditorTool>>.put(category: EditorCategoryTypes, configs: Map<EditorToolTypes, EditorToolConfig>) =
        put(category, configs.map { (id, config) -> if (category == EditorCategoryTypes.FIX || category == EditorCategoryTypes.AI_REMOVE) EditorTool.SimpleTool(category, id) else EditorTool.MutableTool(category, id, config) })

    private fun MutableMap<EditorCategoryTypes, List<EditorTool>>.put(category: EditorCategoryTypes, configs: List<ToolConfig>) =
        put(category, configs.flatMap { it.tools }.map { EditorTool.MutableTool(category, it.toolId, EditorToolConfig(0, 100, it.defaultValue.toInt())) })

    private fun MutableMap<EditorCategoryTypes, List<EditorTool>>.put(category: EditorCategoryTypes, configs: EditorToolsConfigs) =
        put(category, (configs.tools + configs.toolsForYouOneTools).distinct().map { EditorTool.MutableTool(category, it, EditorToolConfig(0, 100, 0)) })

    /**
     * mutableMapOf keeps insertion order, so the order of these calls fixes the category order
     * seen by allToolsTypes and provideDefaultCategories. Which put overload runs is chosen by the
     * static type of each config value.
     */
    val allTools = mutableMapOf<EditorCategoryTypes, List<EditorTool>>().apply {
        put(EditorCategoryTypes.SCULPT, sculptEditorToolsConfig)
        put(EditorCategoryTypes.RETOUCH, retouchEditorToolsConfig)
        put(EditorCategoryTypes.HAIR_COLOR, hairColorEditorToolsConfig)
        put(EditorCategoryTypes.RESHAPE, reshapeEditorToolsConfig)
        put(EditorCategoryTypes.EYES, eyesEditorToolsConfig)
        put(EditorCategoryTypes.BACKGROUND, backgroundEditorToolsConfig)
        put(EditorCategoryTypes.FILTERS, filtersEditorToolsConfig)
        put(EditorCategoryTypes.ADJUST, adjustEditorToolsConfigs)
        put(EditorCategoryTypes.MAKEUP, makeupEditorToolsConfigs)
        put(EditorCategoryTypes.SKIN, skinEditorToolsConfigs)
        put(EditorCategoryTypes.BEAUTIFY, beautifyEditorToolsConfigs)
        put(EditorCategoryTypes.UNCROP, uncropEditorToolsConfigs)
        put(EditorCategoryTypes.SHAPE, shapeEditorToolsConfigs)
        put(EditorCategoryTypes.HAIRSTYLE, hairstyleEditorToolsConfig)
        put(EditorCategoryTypes.AI_BEAUTY, aiBeautyEditorToolsConfigs)
        put(EditorCategoryTypes.AI_REMOVE, aiRemoveEditorToolsConfigs)
        put(EditorCategoryTypes.FIX, fixEditorToolsConfigs)
        put(EditorCategoryTypes.MUSCLES, musclesEditorToolsConfigs)
        put(EditorCategoryTypes.BODY, bodyEditorToolsConfigs)
    }

    /**
     * Keys are looked up directly, so the order differing from allTools (ADJUST comes later here)
     * has no effect.
     */
    val premiumTools = mutableMapOf<EditorCategoryTypes, Set<EditorToolTypes>>().apply {
        put(EditorCategoryTypes.SCULPT, sculptEditorPremiumTools)
        put(EditorCategoryTypes.RETOUCH, retouchEditorPremiumTools)
        put(EditorCategoryTypes.HAIR_COLOR, hairColorEditorPremiumTools)
        put(EditorCategoryTypes.RESHAPE, reshapeEditorPremiumTools)
        put(EditorCategoryTypes.EYES, eyesEditorPremiumTools)
        put(EditorCategoryTypes.BACKGROUND, backgroundEditorPremiumTools)
        put(EditorCategoryTypes.FILTERS, filtersEditorPremiumTools)
        put(EditorCategoryTypes.MAKEUP, makeupEditorPremiumTools)
        put(EditorCategoryTypes.SKIN, skinEditorPremiumTools)
        put(EditorCategoryTypes.BEAUTIFY, beautifyEditorPremiumTools)
        put(EditorCategoryTypes.UNCROP, uncropEditorPremiumTools)
        put(EditorCategoryTypes.SHAPE, shapeEditorPremiumTools)
        put(EditorCategoryTypes.HAIRSTYLE, hairstyleEditorPremiumTools)
        put(EditorCategoryTypes.AI_BEAUTY, aiBeautyEditorPremiumTools)
        put(EditorCategoryTypes.AI_REMOVE, aiRemoveEditorPremiumTools)
        put(EditorCategoryTypes.ADJUST, adjustEditorPremiumTools)
        put(EditorCategoryTypes.FIX, fixEditorPremiumTools)
        put(EditorCategoryTypes.MUSCLES, musclesEditorPremiumTools)
        put(EditorCategoryTypes.BODY, bodyEditorPremiumTools)
    }

    /**
     * Only these five categories have a default opacity; provideDefaultOpacity returns 0f for
     * every other one.
     */
    val defaultOpacities = mutableMapOf<EditorCategoryTypes, Float>().apply {
        put(EditorCategoryTypes.HAIR_COLOR, 100f)
        put(EditorCategoryTypes.EYES, 50f)
        put(EditorCategoryTypes.BACKGROUND, 100f)
        put(EditorCategoryTypes.RETOUCH, 50f)
        put(EditorCategoryTypes.RESHAPE, 30f)
    }

    /**
     * Initializers run in declaration order, so this must stay below allTools. It is computed
     * once, so later changes to allTools are not reflected here.
     */
    val allToolsTypes: LinkedHashMap<EditorCategoryTypes, Set<EditorToolTypes>> =
        allTools.mapValuesTo(LinkedHashMap()) { (_, tools) -> tools.map { it.toolId }.toSet() }

    /**
     * Key order follows the enum declaration, not allTools. Input order and duplicates are kept
     * within each category. A tool found in several categories is listed under each one, and tools
     * in no category are dropped. For example, [X, Y] with X only in SCULPT and Y nowhere gives
     * {SCULPT: [X]}.
     */
    override fun associateByCategory(
        tools: List<EditorToolTypes>
    ): LinkedHashMap<EditorCategoryTypes, List<EditorToolTypes>> {
        val result = linkedMapOf<EditorCategoryTypes, List<EditorToolTypes>>()
        EditorCategoryTypes.entries.forEach { category ->
            val categoryToolIds = allToolsTypes[category] ?: return@forEach
            val filtered = tools.filter { it in categoryToolIds }
            if (filtered.isNotEmpty()) result[category] = filtered
        }
        return result
    }

    override fun provideTools(category: EditorCategoryTypes): List<EditorTool> {
        // A category without a table gets an empty list rather than null.
        return  allTools[category] ?: emptyList()
    }

    override fun providePremiumTools(category: EditorCategoryTypes): Set<EditorToolTypes> {
        // ADJUST, FIX and AI_REMOVE are included here, so only categories absent from premiumTools
        // get the empty set.
        return  premiumTools[category] ?: emptySet()
    }

    override fun provideDefaultOpacity(category: EditorCategoryTypes): Float {
        return  defaultOpacities[category] ?: 0f
    }

    /**
     * Returns the live mutable allTools map itself, so anything a caller casts and changes alters
     * later provideTools results.
     */
    override fun provideDefaultCategories(): Map<EditorCategoryTypes, List<EditorTool>> = allTools

    override fun provideBackgroundCustomTool(): EditorTool.MutableTool {
        // backgroundCustomTool is a shared val, so every call returns the same object.
        return  backgroundCustomTool
    }
}
