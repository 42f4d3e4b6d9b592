/*
 * Shows skin tools as icon-and-label cells, with the same list, stable-id and diff handling as the
 * shape tools list. Its bind picks one color and one icon per state from the item's iconResConfig,
 * and it attaches the click listener only for enabled items. The holder also shows a premium badge
 * and a reward badge from the item's flags.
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
import com.telvivo.m2.databinding.ItemSkinToolBinding
import com.telvivo.m2.ui.items.SkinToolItem

class SkinToolsAdapter(val onToolClicked: (SkinToolItem, View, Boolean) -> Unit) :
    ListAdapter<SkinToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).toolId.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as BaseViewHolder<Any>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder =
            ItemSkinToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(holder)
    }

    inner class ToolViewHolder(val binding: ItemSkinToolBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun bind(data: Any) {
            val item = data as SkinToolItem
            val isEnabled = item.isEnabled
            val isSelected = item.isSelected
            // Color resource ids for the disabled, selected and enabled states
            val (colorId, iconId) = when {
                // The branches are checked in order, so a disabled item that is also selected gets
                // the disabled color and icon.
                !isEnabled -> R.color.tool_item_disabled to item.iconResConfig.disabled
                isSelected -> R.color.tool_item_selected to item.iconResConfig.selected
                else -> R.color.tool_item_enabled to item.iconResConfig.enabled
            }
            val root = binding.root
            val color = ContextCompat.getColor(root.context, colorId)

            val tvTitle = binding.skinToolName
            val tint = ColorStateList.valueOf(color)

            val icon = binding.skinToolIcon
            icon.setImageResource(iconId)
            tvTitle.setText(item.nameRes)
            tvTitle.setTextColor(tint)

            // Disabled cells take no taps. The listener reports the item at the current position
            // together with the isRewarded flag captured at bind time.
            if (item.isEnabled) {
                root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    onToolClicked(getItem(bindingAdapterPosition), it, item.isRewarded)
                }
            } else {
                // Holders are reused, so clearing the listener stops a disabled cell from keeping
                // the listener of an enabled item bound earlier.
                root.setOnClickListener(null)
            }
            // The premium badge depends only on isPremium and is independent of the selection
            // state.
            binding.skinToolPremiumIcon.visibility =
                if (item.isPremium) View.VISIBLE else View.INVISIBLE

            // Unlike the shape list, this badge ignores any new flag: a rewarded item shows it
            // unless the item is selected.
            binding.skinRewardToolIcon.visibility =
                if (item.isRewarded && !item.isSelected) View.VISIBLE
                else View.INVISIBLE
        }
    }
}

/**
 * This callback is file-private, so it does not clash with the shape list's callback of the same
 * name.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SkinToolItem>() {
    override fun areItemsTheSame(oldItem: SkinToolItem, newItem: SkinToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: SkinToolItem, newItem: SkinToolItem): Boolean {
        return oldItem == newItem
    }

}
