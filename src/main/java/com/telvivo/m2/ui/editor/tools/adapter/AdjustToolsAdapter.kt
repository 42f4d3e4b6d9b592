/*
 * Shows adjust tools in a RecyclerView using three view types taken from the AdjustToolType
 * ordinal: an AI auto tool, a plain tool, and an empty placeholder. Items are diffed by toolId,
 * and stable ids are derived from the same toolId, so identity stays consistent across diffing and
 * ids. Each holder first resets its icon and text, then applies accent colours for the selected
 * state. It also toggles reward, new and premium badges. On click it looks up the item at its
 * current position and passes it to onToolClicked. EmptyViewHolder binds nothing and has no click
 * handling.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemAdjustAiAutoToolBinding
import com.telvivo.m2.databinding.ItemAdjustToolBinding
import com.telvivo.m2.model.items.AdjustToolType
import com.telvivo.m2.ui.items.AdjustToolItem
import com.miletia.android_resources.Colors
import androidx.recyclerview.widget.DiffUtil

/**
 * onToolClicked receives the clicked item, the clicked view, and the rewarded flag of the item the
 * holder was last bound to.
 */
class AdjustToolsAdapter(
    val onToolClicked: (AdjustToolItem, View, Boolean) -> Unit,
) : ListAdapter<AdjustToolItem, BaseViewHolder<AdjustToolItem>>(ADJUST_TOOLS_DIFF_CALLBACK) {
    /**
     * Stable ids rely on getItemId returning the same id for the same item. Here the id is taken
     * from the item's toolId.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).toolId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is used as the view type and mapped back in onCreateViewHolder, so both
        // sides stay in step if entries are reordered.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdjustToolItem>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<AdjustToolItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // An ordinal with no matching entry falls back to the empty placeholder.
        return when (AdjustToolType.entries.getOrNull(viewType) ?: AdjustToolType.EMPTY) {
            AdjustToolType.AUTO ->
                AIAutoToolViewHolder(
                    ItemAdjustAiAutoToolBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )

            // The placeholder inflates the ordinary tool layout but never binds it, so it shows
            // the layout as inflated.
            AdjustToolType.EMPTY ->
                EmptyViewHolder(
                    ItemAdjustToolBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )

            AdjustToolType.TOOL_ITEM ->
                ToolViewHolder(
                    ItemAdjustToolBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )
        }
    }

    inner class ToolViewHolder(
        private val binding: ItemAdjustToolBinding,
    ) : BaseViewHolder<AdjustToolItem>(binding.root) {
        override fun bind(item: AdjustToolItem) {
            with(binding) {
                // Holders are recycled, so the icon is set and its tint cleared before selection
                // styling, undoing the tint left by a previously bound selected item.
                adjustToolIcon.run {
                    setImageResource(item.iconRes)
                    clearColorFilter()
                }
                adjustToolName.run {
                    setText(item.nameRes)
                    setTextColor(Colors.defaultTextColorInt)
                }
                if (item.isSelected) {
                    adjustToolIcon.run {
                        // A selectedIconRes of 0 means there is no dedicated selected icon, so the
                        // normal icon is tinted with the accent colour instead.
                        if (item.selectedIconRes != 0) setImageResource(item.selectedIconRes) else setColorFilter(Colors.accentTextColorInt)
                    }
                    adjustToolName.setTextColor(Colors.accentTextColorInt)
                }
                rootView.setOneClickPerDelayListener { view ->
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val itemSelected = getItem(position)
                    onToolClicked(itemSelected, view, item.isRewarded)
                }
                // The reward badge shows only for a rewarded tool that is not selected, new or
                // premium. For example, a rewarded new tool hides it and shows the new badge
                // instead.
                adjustRewardToolIcon.isInvisible =
                    !item.isRewarded ||
                    item.isSelected ||
                    item.isNew ||
                    item.isPremium
                adjustToolNewIcon.isInvisible = !item.isNew
                adjustToolPremiumIcon.isInvisible = !item.isPremium
            }
        }
    }

    inner class AIAutoToolViewHolder(
        private val binding: ItemAdjustAiAutoToolBinding,
    ) : BaseViewHolder<AdjustToolItem>(binding.root) {
        override fun bind(item: AdjustToolItem) {
            with(binding) {
                adjustAIToolIcon.run {
                    setImageResource(item.iconRes)
                    clearColorFilter()
                }
                adjustAIToolName.run {
                    setText(item.nameRes)
                    setTextColor(Colors.defaultTextColorInt)
                }
                if (item.isSelected) {
                    // Unlike plain tools, the AI tool has no alternate selected icon and is always
                    // tinted.
                    adjustAIToolIcon.setColorFilter(Colors.accentTextColorInt)
                    adjustAIToolName.setTextColor(Colors.accentTextColorInt)
                }
                rootView.setOneClickPerDelayListener { view ->
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val itemSelected = getItem(position)
                    onToolClicked(itemSelected, view, item.isRewarded)
                }
                // This is the same reward-badge rule as for plain tools, written as one negated
                // conjunction.
                adjustAIRewardToolIcon.isInvisible = !(item.isRewarded && !item.isSelected && !item.isNew && !item.isPremium)
                adjustAIToolNewIcon.isInvisible = !item.isNew
                adjustAIToolPremiumIcon.isInvisible = !item.isPremium
                // Both dividers are reset to the same stroke drawable on every bind.
                adjustAIToolLeftDiv.setImageResource(
                    R.drawable.stroke_vertical,
                )
                adjustAIToolRightDiv.setImageResource(
                    R.drawable.stroke_vertical,
                )
            }
        }
    }

    inner class EmptyViewHolder(
        binding: ItemAdjustToolBinding,
    ) : BaseViewHolder<AdjustToolItem>(binding.root) {
        override fun bind(item: AdjustToolItem) {
            // do nothing
        }
    }
}

val ADJUST_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<AdjustToolItem>() {
    override fun areItemsTheSame(
        oldItem: AdjustToolItem,
        newItem: AdjustToolItem
    ): Boolean {
        // Items count as the same tool when their toolId matches, the same key getItemId hashes.
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(
        oldItem: AdjustToolItem,
        newItem: AdjustToolItem
    ): Boolean {
        // Any difference reported by AdjustToolItem's equals causes the row to be rebound.
        return oldItem == newItem
    }
}
