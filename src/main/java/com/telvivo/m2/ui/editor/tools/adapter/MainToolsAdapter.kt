/*
 * Shows the editor's main tool list in a RecyclerView. Submitted lists are diffed with
 * DIFF_CALLBACK, onCreateViewHolder creates one ToolViewHolder layout for every row, and bind
 * paints the icon, name, badges and selection colour from a MainToolItem. Clicks pass through the
 * holder's delayed-click listener to onToolClicked, with the item and its current adapter
 * position.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemMainToolBinding
import com.telvivo.m2.ui.items.MainToolItem
import com.telvivo.m2.R

class MainToolsAdapter(
    val onToolClicked: (MainToolItem, Int) -> Unit
) : ListAdapter<MainToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    /**
     * The id is the item's hashCode widened to Long, so ids are only as stable as
     * MainToolItem.hashCode.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<MainToolItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMainToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(binding)
    }

    inner class ToolViewHolder(
        val binding: ItemMainToolBinding
    ) : BaseViewHolder<MainToolItem>(binding.root) {
        init {
            // The listener is set once per holder, not per bind, so it reads the position at click
            // time. When the holder has no adapter position (NO_POSITION), the click is dropped.
            binding.root.setOneClickPerDelayListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                onToolClicked.invoke(getItem(bindingAdapterPosition), bindingAdapterPosition)
            }
        }

        override fun bind(item: MainToolItem) {

            val iconRes = item.iconRes
            val nameRes = item.nameRes
            val isSelected = item.isSelected

            binding.mainToolIcon.setImageResource(iconRes)
            binding.mainToolName.setText(nameRes)
            // isInvisible keeps each badge's space in the layout, so the name does not shift when
            // badges toggle.
            binding.mainToolNewIcon.isInvisible = !item.isNew
            binding.mainToolHasNewContentIcon.isInvisible = !item.hasNewContent

            // Selected rows use the accent colour for both the icon tint and the name. Unselected
            // rows drop the icon tint (null) and use regular_text for the name only.
            val finalColor = if (isSelected) R.color.colorAccent
            else R.color.regular_text
            val toolColors =
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, finalColor))

            binding.mainToolIcon.imageTintList = if (isSelected) toolColors else null
            binding.mainToolName.setTextColor(toolColors)
        }
    }
}

/**
 * Rows are matched by categoryId, and full equality decides whether a matched row needs rebinding.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MainToolItem>() {
    override fun areItemsTheSame(oldItem: MainToolItem, newItem: MainToolItem): Boolean {
        return oldItem.categoryId == newItem.categoryId
    }

    override fun areContentsTheSame(oldItem: MainToolItem, newItem: MainToolItem): Boolean {
        return oldItem == newItem
    }
}
