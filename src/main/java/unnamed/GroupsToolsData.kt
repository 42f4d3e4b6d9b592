/*
 * Bundles tool groups, tools and a scroll flag, defaulting to empty lists and false.
 */
package unnamed

internal data class GroupsToolsData(
    val groups: List<ToolsGroupData> = emptyList(),
    val tools: List<ToolsGroupData.Tool> = emptyList(),
    val scrollToolsToPosition: Boolean = false,
)
