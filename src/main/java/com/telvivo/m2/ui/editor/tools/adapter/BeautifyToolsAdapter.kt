/*
 * Shows beautify tools in a RecyclerView and rebinds each row's icon, label, tint, ripple, click
 * handling and badges from the item's flags. Rows are matched across list updates by toolId. The
 * adapter creates one holder type. That holder reports clicks back through the constructor
 * callback, passing the item, the clicked view and the rewarded flag.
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
import com.telvivo.m2.databinding.ItemBeautifyToolBinding
import com.telvivo.m2.ui.items.BeautifyToolItem

class BeautifyToolsAdapter(
    private val onToolClicked: (BeautifyToolItem, View, Boolean) -> Unit,
) : ListAdapter<BeautifyToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        // This is set in init so it is in place before any observer attaches; the ids themselves
        // come from getItemId.
        setHasStableIds(true)
    }

    /**
     * Stable ids come from the item's toolId, so an item keeps its id when its other fields change.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).toolId.hashCode().toLong()
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only ever creates ToolViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToolViewHolder(
            ItemBeautifyToolBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ToolViewHolder(private val binding: ItemBeautifyToolBinding) :
        BaseViewHolder<Any>(binding.rootView) {

        override fun bind(data: Any) {
            val item = data as BeautifyToolItem

            with(binding) {
                val icon = beautifyToolIcon
                val root = rootView

                icon.setImageResource(item.iconRes)

                val enabled = item.isEnabled
                icon.isEnabled = enabled

                beautifyToolName.setText(item.nameRes)

                // The disabled state outranks the selected state, so an item that is both disabled
                // and selected gets the disabled colour.
                val colorRes = when {
                    !enabled -> R.color.tool_icon_state_disabled
                    item.isSelected -> R.color.tool_icon_state_selected
                    else -> R.color.tool_icon_state_normal
                }
                // A single flat colour is used for every view state, and the icon and the label
                // share it.
                val colorStateList =
                    ColorStateList.valueOf(ContextCompat.getColor(root.context, colorRes))
                icon.imageTintList = colorStateList
                beautifyToolName.setTextColor(colorStateList)

                // The borderless ripple is resolved from the theme and applied only to enabled
                // rows. Disabled rows get 0, which clears any ripple a recycled row still carries.
                if (enabled) {
                    val typedValue = android.util.TypedValue()
                    root.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless, typedValue, true
                    )
                    root.setBackgroundResource(typedValue.resourceId)
                } else {
                    root.setBackgroundResource(0)
                }

                if (enabled) {
                    root.setOneClickPerDelayListener { sourceView ->
                        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                        onToolClicked(
                            getItem(bindingAdapterPosition), sourceView, item.isRewarded
                        )
                    }
                } else {
                    // Disabled rows clear the listener, because a recycled holder would otherwise
                    // keep the previous row's listener.
                    root.setOnClickListener(null)
                }
                beautifyToolNewIcon.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE
                // The reward badge is hidden when the tool is selected or new; for example, a
                // rewarded new tool shows only the new badge.
                beautifyRewardToolIcon.visibility =
                    if (item.isRewarded && !item.isSelected && !item.isNew) View.VISIBLE else View.INVISIBLE
                beautifyToolPremiumIcon.visibility =
                    if (item.isPremium) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BeautifyToolItem>() {
    override fun areItemsTheSame(oldItem: BeautifyToolItem, newItem: BeautifyToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: BeautifyToolItem, newItem: BeautifyToolItem): Boolean {
        // The contents check uses the item's equals, so a change to any compared field rebinds the
        // row.
        return oldItem == newItem
    }
}
