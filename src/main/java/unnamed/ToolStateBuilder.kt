/*
 * Suspend function object that builds a ToolsUiState from the repository catalog for
 * source.catalogType and the selection, subscription, toggle and highlight inputs. It first groups
 * tool items with a readiness state, dropping hidden items and empty groups, then derives a
 * free-access level from a second catalog lookup, flattens groups into gap and cell rows, and
 * assembles tabs, toggle UI and subscription flags.
 */
package unnamed

class ToolStateBuilder(
    private val source: AiToolViewModel,
    private val strictMode: Boolean,
) : suspend (Map<*, *>, SelectionState2, Boolean, ToggleState, Boolean) -> ToolsUiState {
    override suspend fun invoke(
        states: Map<*, *>,
        selection: SelectionState2,
        hasSubscription: Boolean,
        toggle: ToggleState,
        highlightReady: Boolean
    ): ToolsUiState {
        val repository = source.repository
        val query = source.catalogType

        val provided = repository.sourceResolver
        val catalog = repository.findCatalog(query)

        // A missing catalog yields no groups, leaving items and tabs empty.
        val categories = catalog?.groups ?: emptyList()

        val groups = categories.map { category ->
            val id = category.id
            val title = category.title
            val entries = category.items
            val toolItems = entries.map { entry ->
                val downloads = repository.downloads
                val strict = strictMode
                // In strict mode, an entry with no source by file key that is still downloading is
                // Loading before any other check.
                val state: ItemState = if (strict && provided.sourceById(query, entry.fileKey()) == NoSource && downloads.stateOf(query, entry.fileKey()) == DownloadState.Loading) {
                    ItemState.Loading
                } else if (provided.sourceFor(query, entry, strict) != NoSource) {
                    ItemState.Ready
                } else {
                    // Otherwise the download is looked up by the last path segment, e.g. a/b/c.zip
                    // gives c.zip; anything not loading is Hidden.
                    val path = entry.path
                    val downloadState = downloads.stateOf(query, path.substringAfterLast('/'))
                    if (downloadState == DownloadState.Loading) ItemState.Loading else ItemState.Hidden
                }

                val itemSource = provided.sourceFor(query, entry, strict)
                ToolItem(entry, state, itemSource)
            }.filterNot { it.state == ItemState.Hidden }

            ToolGroup(id, title, toolItems)
        }.filter { it.items.isNotEmpty() }

        val freshCatalog = repository.findCatalog(query)
        val someFree = SomeFree
        val allFree = AllFree
        val access = freshCatalog?.let {
            val allItems = it.allItems()
            val freeCount = allItems.count { item -> item.isFree() }
            // No free items, or no catalog, gives NoneFree, all free gives AllFree, and e.g. 2
            // free of 5 gives SomeFree.
            if (freeCount == 0) NoneFree else if (freeCount == allItems.size) allFree else someFree
        } ?: NoneFree

        val appliedName = selection.appliedName
        val selectedName = selection.previewName ?: appliedName

        // groups processing
        val items = ArrayList<Any>()
        var index = 0
        for (group in groups) {
            val nextIndex = index + 1
            // Each group adds one PackGap with its index, then its ToolCells with the same index;
            // groups of 3 and 2 items give 7 rows.
            val gap = listOf(PackGap(index))
            val tools = group.items.map { item ->
                val entry = item.entry
                val type = entry.type
                val state = item.state
                val name = type.name
                val title = entry.title
                val preview = if (state == ItemState.Ready) {
                    when (val itemSource = item.source) {
                        is Downloaded -> ReadyState3(itemSource.file)
                        is AssetSource -> ReadyState3("file:///android_asset/" + itemSource.assetPath)
                        NoSource -> NoPreview
                    }
                } else NoPreview
                // The fifth flag needs a non-subscriber, a partly free catalog and a free entry;
                // the sixth needs highlightReady and a Ready item.
                ShapeHolder(name, title, preview, type.name == selectedName, !hasSubscription && access == someFree && entry.isFree(), highlightReady && state == ItemState.Ready)
            }.map { ToolCell(it, index) }

            items.addAll(gap + tools)
            index = nextIndex
        }

        // showAll is true only for non-subscribers when every catalog item is free.
        val showAll = !hasSubscription && access == allFree
        val flagA = toggle.enabled
        val flagB = flagA && toggle.checked
        val toggleUi = ToggleUi(flagA, flagB)

        val tabs = groups.map { GroupTab(it.id, it.title) }
        val flagA2 = toggle.enabled

        // True when a non-subscriber's applied tool sits among the shown groups as a free entry.
        val isFreeSubscription = !hasSubscription && appliedName != null && groups.any { group ->
            group.items.any { item -> item.entry.type.name == appliedName && item.entry.isFree() }
        }

        return ToolsUiState(showAll, toggleUi, tabs, items, flagA2, false, isFreeSubscription, highlightReady)
    }
}
