/*
 * Joins two flow values into one GroupsAndToolsState: the tool list items, plus only the groups
 * from GroupsToolsData.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.ui.items.HairstyleToolItem

internal class HairstyleToolsViewModelGroupsAndToolsCombiner {

    /**
     * Any other fields of `to` are dropped.
     */
    operator fun invoke(
        from: List<ToolListItem<HairstyleToolItem>>,
        to: GroupsToolsData
    ): HairstyleToolsViewModel.GroupsAndToolsState {
        return HairstyleToolsViewModel.GroupsAndToolsState(
            from,
            to.groups
        )
    }

}
