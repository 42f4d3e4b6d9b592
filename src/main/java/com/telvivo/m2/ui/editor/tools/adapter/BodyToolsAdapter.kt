/*
 * Shows body editing tools as icon-and-label cells, with list updates diffed by toolId and item
 * contents. Each bind tints the icon and label with the accent colour when the tool is selected,
 * or white otherwise. It also shows a "new" badge and a reward badge based on the item's flags. A
 * tap passes the tool at the cell's current position and the bound rewarded flag to the
 * constructor callback.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemBodyToolBinding
import com.telvivo.m2.ui.items.BodyToolItem

/**
 * Items with the same toolId count as the same row, so a change such as isSelected becomes an
 * in-place update rather than a remove and insert; contents are compared with data class equality
 * over every field.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BodyToolItem>() {
    override fun areItemsTheSame(old: BodyToolItem, new: BodyToolItem) = old.toolId == new.toolId
    override fun areContentsTheSame(old: BodyToolItem, new: BodyToolItem) = old == new
}

class BodyToolsAdapter(
    private val onToolClicked: (BodyToolItem, Boolean) -> Unit
) : ListAdapter<BodyToolItem, BaseViewHolder<BodyToolItem>>(DIFF_CALLBACK) {

    /**
     * RecyclerView throws if stable ids are switched on after observers are registered, so this is
     * set at construction.
     */
    init { setHasStableIds(true) }

    // Stable ids are derived from the item's toolId
    override fun getItemId(position: Int): Long = getItem(position).toolId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder<BodyToolItem> {
        val binding = ItemBodyToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BodyToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so the click handler can reach the adapter's getItem and onToolClicked.
     */
    inner class ToolViewHolder(private val binding: ItemBodyToolBinding) : BaseViewHolder<BodyToolItem>(binding.root) {
        override fun bind(data: BodyToolItem) {
            binding.root.apply {
                binding.bodyToolIcon.setImageResource(data.iconRes)
                val isNew = data.isNew
                binding.bodyToolName.setText(data.nameRes)
                val isSelected = data.isSelected

                // For example, a selected tool gets accent_color on both the icon and the name,
                // and an unselected tool gets white on both.
                val colorId = if (isSelected) R.color.accent_color else R.color.white
                val color = ContextCompat.getColor(context, colorId)
                val tint = ColorStateList.valueOf(color)

                binding.bodyToolIcon.imageTintList = tint
                binding.bodyToolName.setTextColor(tint)
                // INVISIBLE rather than GONE keeps the badge's space, so cells keep the same
                // layout whether or not the badge shows.
                binding.bodyToolNewIcon.visibility = if (isNew) View.VISIBLE else View.INVISIBLE

                // The item is looked up by position at tap time, while the rewarded flag comes
                // from the data bound here; NO_POSITION taps, such as during removal, are ignored.
                setOneClickPerDelayListener {
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) onToolClicked.invoke(getItem(position), data.isRewarded)
                }

                // The reward badge is shown only for rewarded tools that are neither selected nor new
                binding.bodyRewardToolIcon.visibility =
                    if (data.isRewarded && !isSelected && !data.isNew) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
