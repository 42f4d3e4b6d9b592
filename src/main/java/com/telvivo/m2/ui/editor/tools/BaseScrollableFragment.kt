/*
 * Keeps a groups list in step with a scrollable tools list. It counts which group owns most of the
 * fully visible tools and asks the subclass to focus that group. Both scroll callbacks run the
 * same counting logic: onScrolled runs it unless the list is settling, and onScrollStateChanged
 * runs it when scrolling goes idle. The value from getGroupIndex is compared with positions in the
 * groups adapter's list, so it must be an index into that list. The listener is only exposed as a
 * field here, and nothing in this class attaches it.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter

abstract class BaseScrollableFragment<T, VH : RecyclerView.ViewHolder> : BaseGroupedToolsFragment() {
    /** Returns the group of [item], or -1 when it belongs to none. */
    abstract fun getGroupIndex(item: T): Int

    /**
     * Receives a position in the groups adapter's list: either the dominant group or 0 as a
     * fallback.
     */
    abstract fun focusOnGroup(groupPos: Int)

    abstract fun getToolsAdapter(): ListAdapter<T, VH>?

    abstract fun getGroupsAdapter(): GroupToolsAdapter?

    abstract fun getToolsRecyclerView(): RecyclerView

    /**
     * onScrolled repeats the idle handler's logic, so a change to the selection rule must be made
     * in both.
     */
    val toolsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when(newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The tools RecyclerView must use a LinearLayoutManager, or this cast throws.
                    val layoutManager =
                        getToolsRecyclerView().layoutManager as LinearLayoutManager
                    // NO_POSITION (-1), returned when no item is fully visible, is clamped to 0.
                    val firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                        .let { if (it < 0) 0 else it }
                    val lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                        .let { if (it < 0) 0 else it }
                    getToolsAdapter()?.currentList?.let { list ->
                        val groupsMap = mutableMapOf<Int, Int>()
                        // The range is inclusive. For example, if items 3..7 belong to groups
                        // 1,1,2,2,2, the map becomes {1=2, 2=3}.
                        for (i in firstVisibleItemPos..lastVisibleItemPos) {
                            getGroupIndex(list[i]).takeIf { it != -1 }?.let {
                                groupsMap[it] = groupsMap.getOrDefault(it, 0) + 1
                            }
                        }
                        // While the first fully visible item is at position 0 or 1, no group is
                        // chosen, which triggers the fallback to group 0. On ties, maxByOrNull
                        // keeps the first group inserted, which is the one seen earliest in the
                        // visible range.
                        val maxGroupIndex = if (firstVisibleItemPos > 1) {
                            groupsMap.maxByOrNull { it.value }?.key ?: -1
                        } else {
                            -1
                        }
                        // This is -1 when there is no groups adapter or no group is marked
                        // selected.
                        val selectedGroupPos = getGroupsAdapter()?.currentList?.indexOfFirst { it.isSelected } ?: -1
                        // focusOnGroup is called only when the selection would change, so repeated
                        // scroll events for the same group do nothing.
                        if (maxGroupIndex != -1 && maxGroupIndex != selectedGroupPos) {
                            focusOnGroup(maxGroupIndex)
                        } else if (maxGroupIndex == -1 && selectedGroupPos != 0) {
                            focusOnGroup(0) // fall back to the first group when no group dominates the visible items
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Skipping the settling state avoids recomputing on every frame of a fling or smooth
            // scroll, and the idle handler settles the final group.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                val layoutManager =
                    getToolsRecyclerView().layoutManager as LinearLayoutManager
                val firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    .let { if (it < 0) 0 else it }
                val lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                    .let { if (it < 0) 0 else it }
                getToolsAdapter()?.currentList?.let { list ->
                    val groupsMap = mutableMapOf<Int, Int>()
                    for (i in firstVisibleItemPos..lastVisibleItemPos) {
                        getGroupIndex(list[i]).takeIf { it != -1 }?.let {
                            groupsMap[it] = groupsMap.getOrDefault(it, 0) + 1
                        }
                    }
                    val maxGroupIndex = if (firstVisibleItemPos > 1) {
                        groupsMap.maxByOrNull { it.value }?.key ?: -1
                    } else {
                        -1
                    }
                    val selectedGroupPos = getGroupsAdapter()?.currentList?.indexOfFirst { it.isSelected } ?: -1
                    if (maxGroupIndex != -1 && maxGroupIndex != selectedGroupPos) {
                        focusOnGroup(maxGroupIndex)
                    } else if (maxGroupIndex == -1 && selectedGroupPos != 0) {
                        focusOnGroup(0) // fall back to the first group when no group dominates the visible items
                    }
                }
            }
        }
    }
}
