/*
 * Backs the reshape tool list with two view types, picked from the item's subtype, each with its
 * own layout and holder. Submitted lists are diffed by toolId and then by equality, and
 * onBindViewHolder forwards the item to whichever holder was created for it. Both holders color
 * their icons and names through one tint helper. Their click listeners look up the item by the
 * holder's current position rather than keeping the bound one.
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
import com.telvivo.m2.databinding.ItemReshapeExpandableToolBinding
import com.telvivo.m2.databinding.ItemReshapeToolBinding
import com.telvivo.m2.ui.items.ReshapeToolItem

private val DIFF_CALLBACK: DiffUtil.ItemCallback<ReshapeToolItem> =
    object : DiffUtil.ItemCallback<ReshapeToolItem>() {
        override fun areItemsTheSame(
            oldItem: ReshapeToolItem,
            newItem: ReshapeToolItem,
        ): Boolean {
            return oldItem.toolId == newItem.toolId
        }

        override fun areContentsTheSame(
            oldItem: ReshapeToolItem,
            newItem: ReshapeToolItem,
        ): Boolean {
            return oldItem == newItem
        }
    }

/**
 * The reshape tools: a regular row per tool and an expandable row for the freeze tool. A click on
 * a row reports its item to onToolClicked; a click on the expandable row's second icon, shown
 * while the row is expanded, reports it to onSecondToolClicked.
 */
class ReshapeToolsAdapter(
    private val onToolClicked: (ReshapeToolItem) -> Unit,
    private val onSecondToolClicked: (ReshapeToolItem) -> Unit,
) : ListAdapter<ReshapeToolItem, BaseViewHolder<ReshapeToolItem>>(DIFF_CALLBACK) {

    /**
     * ExpandableItem gets EXPANDABLE. Every other subtype gets REGULAR and is cast to RegularItem
     * when bound.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ReshapeToolItem.ExpandableItem) EXPANDABLE else REGULAR

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ReshapeToolItem> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so the holder type matches the item's subtype.
        return if (viewType == EXPANDABLE) {
            ExpandableViewHolder(ItemReshapeExpandableToolBinding.inflate(inflater, parent, false))
        } else {
            RegularViewHolder(ItemReshapeToolBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ReshapeToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Builds a single-color list, accent_color when selected and white otherwise, used for both
     * icons and text.
     */
    private fun tint(view: View, selected: Boolean): ColorStateList = ColorStateList.valueOf(
        ContextCompat.getColor(view.context, if (selected) R.color.accent_color else R.color.white)
    )

    inner class RegularViewHolder(private val binding: ItemReshapeToolBinding) :
        BaseViewHolder<ReshapeToolItem>(binding.root) {
        override fun bind(data: ReshapeToolItem) {
            // Throws ClassCastException if a non-expandable item is not a RegularItem.
            val item = data as ReshapeToolItem.RegularItem
            val tint = tint(binding.root, item.isSelected)
            binding.reshapeToolIcon.setImageResource(item.iconRes)
            binding.reshapeToolIcon.imageTintList = tint
            binding.reshapeToolName.setText(item.nameRes)
            binding.reshapeToolName.setTextColor(tint)
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when selection changes.
            binding.reshapeRewardToolIcon.visibility =
                if (item.isRewarded && !item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.root.setOneClickPerDelayListener {
                // The item is fetched by the current position at click time, and a NO_POSITION
                // click is dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onToolClicked(getItem(bindingAdapterPosition))
            }
        }
    }

    inner class ExpandableViewHolder(private val binding: ItemReshapeExpandableToolBinding) :
        BaseViewHolder<ReshapeToolItem>(binding.root) {
        override fun bind(data: ReshapeToolItem) {
            val item = data as ReshapeToolItem.ExpandableItem
            binding.reshapeFirstToolIcon.setImageResource(item.firstIconRes)
            // The first icon is highlighted only while the row is selected and the second tool is
            // not. For example, isSelected=true with isSecondSelected=true gives a white first
            // icon and an accent second icon.
            binding.reshapeFirstToolIcon.imageTintList =
                tint(binding.root, item.isSelected && !item.isSecondSelected)
            binding.reshapeSecondToolIcon.setImageResource(item.secondIconRes)
            binding.reshapeSecondToolIcon.imageTintList = tint(binding.root, item.isSecondSelected)
            // The icon is GONE while the row is collapsed, so its click listener cannot fire until
            // the row expands.
            binding.reshapeSecondToolIcon.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // The name follows whichever tool is active, but its color follows the row's
            // isSelected.
            binding.reshapeToolName.setText(if (item.isSecondSelected) item.secondNameRes else item.firstNameRes)
            binding.reshapeToolName.setTextColor(tint(binding.root, item.isSelected))
            binding.reshapeRewardToolIcon.visibility =
                if (item.isRewarded && !item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.root.setOneClickPerDelayListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onToolClicked(getItem(bindingAdapterPosition))
            }
            // Setting this listener makes the child icon clickable, so taps on it go to
            // onSecondToolClicked instead of the row's listener.
            binding.reshapeSecondToolIcon.setOneClickPerDelayListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                onSecondToolClicked(getItem(bindingAdapterPosition))
            }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val REGULAR = 0
        const val EXPANDABLE = 1
    }
}
