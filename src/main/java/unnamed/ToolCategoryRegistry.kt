/*
 * Maps tool categories to their tools, tool-type sets and default intensities. A fixed set of
 * classic categories is filled at construction. More categories can be registered later from a
 * content catalog. Lookups check the classic tables first, then registered categories, and fall
 * back to an empty result. Registered categories live in a volatile map that is replaced, not
 * mutated, under a lock, so readers see either the old or the new whole map.
 */
package unnamed

import com.telvivo.core_common.model.DynamicCategory
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.core_common.model.StaticOrigin

public class ToolCategoryRegistry public constructor() : ItemsProvider, ToolSource {
  /**
   * Keys here are the classic categories, and registerCategory rejects any of them.
   */
  private val defaultTools = LinkedHashMap<ToolCategory, List<ToolEntry3>>()

  /**
   * Filled from each tool set's own types, which need not match resolvedDefaults, built from the
   * tools' type fields.
   */
  private val defaultToolsTypes = LinkedHashMap<ToolCategory, Set<EditorToolTypes>>()

  /**
   * Only five categories have a value, and any other category reads as 0.
   */
  private val intensityByCategory = LinkedHashMap<ToolCategory, Float>()

  /**
   * Replaced whole on each registration, so lock-free readers never see a half-updated map.
   */
  @Volatile
  private var dynamicTools: Map<ToolCategory, CategoryEntry>

  /**
   * Computed once in init, so categories registered later never appear here.
   */
  private val resolvedDefaults: Map<ToolCategory, Set<EditorToolTypes>>

  init {
    this.defaultTools[ToolCategory.SCULPT] = SculptTools.tools
    this.defaultTools[ToolCategory.RETOUCH] = RetouchTools.tools
    this.defaultTools[ToolCategory.HAIR_COLOR] = EditorToolTypeSets2.tools
    this.defaultTools[ToolCategory.RESHAPE] = ReshapeTools.tools
    this.defaultTools[ToolCategory.EYES] = EditorToolSets3.tools
    this.defaultTools[ToolCategory.BACKGROUND] = BackgroundTools.tools
    this.defaultTools[ToolCategory.FILTERS] = ToolTypeRegistry.tools
    this.defaultTools[ToolCategory.ADJUST] = AdjustTools.tools
    this.defaultTools[ToolCategory.MAKEUP] = EditorToolTypeSet.tools
    this.defaultTools[ToolCategory.SKIN] = SkinTools.tools
    this.defaultTools[ToolCategory.BEAUTIFY] = BeautifyTools.tools
    this.defaultTools[ToolCategory.UNCROP] = UncropTools.tools
    this.defaultTools[ToolCategory.SHAPE] = EditorToolSets.tools
    this.defaultTools[ToolCategory.HAIRSTYLE] = EditorToolSets2.tools
    this.defaultTools[ToolCategory.AI_BEAUTY] = AiBeautyTools.tools
    this.defaultTools[ToolCategory.AI_REMOVE] = AiRemoveTools.tools
    this.defaultTools[ToolCategory.FIX] = FixTools.tools
    this.defaultTools[ToolCategory.MUSCLES] = EditorToolTypeSets.tools
    this.defaultToolsTypes[ToolCategory.SCULPT] = SculptTools.types
    this.defaultToolsTypes[ToolCategory.RETOUCH] = RetouchTools.types
    this.defaultToolsTypes[ToolCategory.HAIR_COLOR] = EditorToolTypeSets2.types
    this.defaultToolsTypes[ToolCategory.RESHAPE] = ReshapeTools.types
    this.defaultToolsTypes[ToolCategory.EYES] = EditorToolSets3.types
    this.defaultToolsTypes[ToolCategory.BACKGROUND] = BackgroundTools.types
    this.defaultToolsTypes[ToolCategory.FILTERS] = ToolTypeRegistry.types
    this.defaultToolsTypes[ToolCategory.MAKEUP] = EditorToolTypeSet.types
    this.defaultToolsTypes[ToolCategory.SKIN] = SkinTools.types
    this.defaultToolsTypes[ToolCategory.BEAUTIFY] = BeautifyTools.types
    this.defaultToolsTypes[ToolCategory.UNCROP] = UncropTools.types
    this.defaultToolsTypes[ToolCategory.SHAPE] = EditorToolSets.types
    this.defaultToolsTypes[ToolCategory.HAIRSTYLE] = EditorToolSets2.types
    this.defaultToolsTypes[ToolCategory.AI_BEAUTY] = AiBeautyTools.types
    this.defaultToolsTypes[ToolCategory.AI_REMOVE] = AiRemoveTools.types
    this.defaultToolsTypes[ToolCategory.ADJUST] = AdjustTools.types
    this.defaultToolsTypes[ToolCategory.FIX] = FixTools.types
    this.defaultToolsTypes[ToolCategory.MUSCLES] = EditorToolTypeSets.types
    this.intensityByCategory[ToolCategory.HAIR_COLOR] = 100.0f
    this.intensityByCategory[ToolCategory.EYES] = 50.0f
    this.intensityByCategory[ToolCategory.BACKGROUND] = 100.0f
    this.intensityByCategory[ToolCategory.RETOUCH] = 50.0f
    this.intensityByCategory[ToolCategory.RESHAPE] = 30.0f
    this.dynamicTools = emptyMap()
    // Tool types offered by each classic category
    this.resolvedDefaults = this.defaultTools.mapValues { (_, tools) -> tools.map { it.type }.toSet() }
  }

  override fun provideItems(category: ToolCategory): List<ToolEntry3> {
    // A classic category always returns its fixed list, and an unknown category returns an empty
    // list.
    return this.defaultTools[category]
        ?: this.dynamicTools[category]?.tools
        ?: emptyList()
  }

  public fun groupByCategory(items: List<EditorToolTypes>): LinkedHashMap<ToolCategory, List<EditorToolTypes>> {
    val grouped = LinkedHashMap<ToolCategory, List<EditorToolTypes>>()
    // Results follow enum order, not the order of items. A static tool whose type sits in several
    // default sets lands in each of those categories, and empty categories are left out.
    for (category in ToolCategory.entries) {
      val set = this.resolvedDefaults[category]
      val tools = items.filter { tool ->
        when (val origin = tool.origin) {
          is DynamicCategory -> origin.category == category
          // Static tools can match only classic categories, since resolvedDefaults holds no
          // registered ones.
          StaticOrigin -> set != null && set.contains(tool)
        }
      }
      if (tools.isNotEmpty()) {
        grouped[category] = tools
      }
    }

    return grouped
  }

  public fun getDefaultIntensity(category: ToolCategory): Float {
    // For example, EYES gives 50 and SCULPT gives 0 because it has no entry.
    return this.intensityByCategory[category] ?: 0.0f
  }

  public fun getToolTypes(category: ToolCategory): Set<EditorToolTypes> {
    return this.defaultToolsTypes[category]
        ?: this.dynamicTools[category]?.types
        ?: emptySet()
  }

  /**
   * Synchronized so that two registrations cannot both read the old map and lose one update.
   */
  @Synchronized
  public fun registerCategory(catalog: ContentCatalog) {
    val category = catalog.category
    // Throws IllegalArgumentException for a classic category, while registering a dynamic category
    // again replaces its entry.
    require(!this.defaultTools.containsKey(category)) { "$category is a classic category" }
    val tools = catalog.contentTools().map { SimpleTool(category, it.type) }

    val dynamicEntry = CategoryEntry(tools, catalog.toolTypes())
    // Builds a new map and publishes it through the volatile field.
    this.dynamicTools = this.dynamicTools + (category to dynamicEntry)
  }
}
