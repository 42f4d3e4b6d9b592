/*
 * Publishes the category tabs, selects the tab and tool at the default positions, and publishes
 * that tab's tools.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.toRemoteCategoryTypes
import kotlinx.coroutines.flow.update

suspend fun EditorViewModel.updateSelectedTabTool() {
    val tabs = categories.keys.toList()
    tabsFlow.update { tabs }
    // The first index must be within the tab list, or the lookup throws.
    val selectedTab = tabs[defaultTabToolPosition.first]
    toolsRepository.setCurrentTag(selectedTab)
    // If the tab has no category entry, the function returns with the tabs published but the tools
    // unchanged.
    val mainTools = categories[selectedTab] ?: return
    rcToolsToMainTools(mainTools.toRemoteCategoryTypes()).also { tools ->
        toolsFlow.update { tools }
        onSelectItem(tools[defaultTabToolPosition.second]) {}
    }
}
