/*
 * Shows shape tools as icon-and-label cells in a RecyclerView, diffing each new list by toolId and
 * then by item equality. onCreateViewHolder inflates one cell layout, and onBindViewHolder hands
 * the item to ToolViewHolder.bind, which sets the icon, label, tint, badges and background from
 * the item's flags. A tap reports three things to onToolClicked: the item at the holder's current
 * position, the tapped view and the isRewarded flag of the item bound last.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemShapeToolBinding
import com.telvivo.m2.ui.items.ShapeToolItem

/**
 * The first argument is read at click time, while the Boolean comes from the item captured when
 * the holder was bound.
 */
class ShapeToolsAdapter(val onToolClicked: (ShapeToolItem, View, Boolean) -> Unit) :
    ListAdapter<ShapeToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        // Stable ids let RecyclerView keep each holder matched to its tool across list updates,
        // with ids taken from getItemId.
        setHasStableIds(true)
    }

    /**
     * The stable id follows the item's toolId.
     */
    override fun getItemId(position: Int): Long = getItem(position).toolId.hashCode().toLong()

    /**
     * The cast holds because onCreateViewHolder only ever creates ToolViewHolder, which is a
     * BaseViewHolder<Any>.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as BaseViewHolder<Any>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder =
            ItemShapeToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(holder)
    }

    inner class ToolViewHolder(val binding: ItemShapeToolBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun bind(data: Any) {
            val item = data as ShapeToolItem
            val root = binding.root
            val icon = item.iconRes
            val isNew = item.isNew
            val imageView = binding.shapeToolIcon
            imageView.setImageResource(icon)
            imageView.isEnabled = item.isEnabled
            val title = binding.shapeToolName
            title.setText(item.nameRes)
            // Color resource ids for the selected and unselected states
            val color = if (item.isSelected) R.color.tool_item_selected else
                R.color.tool_item_enabled
            // The same single-color tint goes to both icon and title, and the disabled branch
            // below overwrites it, so that branch must stay after these lines.
            val tint = ColorStateList.valueOf(ContextCompat.getColor(root.context, color))
            imageView.imageTintList = tint
            title.setTextColor(tint)
            // INVISIBLE rather than GONE keeps the badge's space, so cells keep the same layout
            // whether or not a badge shows.
            binding.shapeToolNewIcon.visibility = if (isNew) View.VISIBLE
            else View.INVISIBLE
            // Each bind replaces the previous listener, so a reused holder never fires for its old
            // item. Clicks are dropped while the holder has no adapter position.
            root.setOneClickPerDelayListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onToolClicked(getItem(position), it, item.isRewarded)
            }
            // The reward badge shows only for a rewarded item that is neither selected nor new, so
            // a rewarded new item shows just the new badge.
            binding.shapeRewardToolIcon.visibility =
                if (item.isRewarded && !item.isSelected && !isNew) View.VISIBLE
                else View.INVISIBLE

            // Enabled cells get the theme's borderless ripple, resolved from the attribute to a
            // resource id. Disabled cells get no background, and their title and icon take the
            // disable colors.
            if (item.isEnabled) {
                val outValue = TypedValue()
                root.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    outValue,
                    true
                )
                root.setBackgroundResource(outValue.resourceId)
            } else {
                root.setBackgroundResource(0)
                title.setTextColor(ContextCompat.getColor(root.context, R.color.colorDisableText))
                ImageViewCompat.setImageTintList(
                    imageView,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            R.color.colorDisableIcon
                        )
                    )
                )
            }
        }
    }
}

/**
 * A tool is the same item when toolId matches, and any other change in equality causes a rebind
 * instead of a move.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShapeToolItem>() {
    override fun areItemsTheSame(oldItem: ShapeToolItem, newItem: ShapeToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: ShapeToolItem, newItem: ShapeToolItem): Boolean {
        return oldItem == newItem
    }

}
