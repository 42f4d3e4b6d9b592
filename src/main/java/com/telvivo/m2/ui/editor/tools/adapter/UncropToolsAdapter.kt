/*
 * Displays UncropToolItem rows in a RecyclerView. Each row is inflated from ItemUncropToolBinding
 * and held by a ToolViewHolder. New lists go through ListAdapter and are diffed by
 * UNCROP_TOOLS_DIFF_CALLBACK, which matches items on toolId, and stable ids come from that same
 * toolId. Binding sets the icon and the name, one tint chosen from the locked and selected flags,
 * and the two badge icons. Clicks reach the onToolClicked callback given to the constructor.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemUncropToolBinding
import com.telvivo.m2.ui.items.UncropToolItem
import com.telvivo.m2.R

class UncropToolsAdapter(
    val onToolClicked: (item: UncropToolItem, v: View, shouldRequestReward: Boolean) -> Unit
): ListAdapter<UncropToolItem, RecyclerView.ViewHolder>(UNCROP_TOOLS_DIFF_CALLBACK) {

    /**
     * Stable ids let RecyclerView match existing views to items across list updates, so getItemId
     * must return the same value for the same toolId.
     */
    init { setHasStableIds(true) }

    /**
     * Ids follow the item's toolId, so an item keeps its id when its other fields change.
     */
    override fun getItemId(position: Int): Long = getItem(position).toolId.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemUncropToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(itemBinding)
    }

    inner class ToolViewHolder(
        private val binding: ItemUncropToolBinding
    ): BaseViewHolder<Any>(binding.root) {

        override fun bind(data: Any) {
            val item = data as UncropToolItem
            with(binding) {
                val isToolLocked = item.isDisabled
                val isToolNew = item.isNew
                val isToolSelected = item.isSelected
                // A locked tool's root is set non-clickable, and that root is the same view that
                // gets the click listener below.
                val root: View = rootView.apply { isClickable = !isToolLocked }
                val name: TextView = uncropToolName
                val icon: ImageView = uncropToolIcon

                @ColorRes
                val toolColorRes: Int = when {
                    isToolLocked -> if (isToolSelected) R.color.colorDisabledAccent else R.color.colorDisabledNormalText
                    else -> if (isToolSelected) R.color.colorAccent else R.color.colorNormalText
                }

                root.setOneClickPerDelayListener { view ->
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val clickedItem = getItem(position)
                    // The reward flag comes from the item captured when this row was bound.
                    onToolClicked(clickedItem, view, item.isRewarded)
                }

                // The reward badge shows only for a rewarded tool that is neither selected nor
                // new, so it never shows together with the new badge, and isInvisible keeps its
                // layout space.
                uncropRewardToolIcon.isInvisible = !(item.isRewarded && !isToolSelected && !isToolNew)
                uncropToolNewIcon.isInvisible = !isToolNew

                icon.setImageResource(item.iconRes)
                name.setText(item.nameRes)

                // One single-color ColorStateList tints both the name text and the icon.
                ColorStateList.valueOf(ContextCompat.getColor(root.context, toolColorRes)).apply {
                    name.setTextColor(this)
                    icon.imageTintList = this
                }
            }
        }
    }
}
