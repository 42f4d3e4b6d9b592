/*
 * Shows fix tools in a RecyclerView with one layout, diffed by toolId for identity and by equality
 * for content. Binding first sets the icon, name and a shared tint picked by selection state. For
 * disabled tools it then overrides those colors with dimmed ones and removes the ripple
 * background. Badges reflect the new, rewarded and activated flags. Clicks on enabled items pass
 * the current list item at the holder's position, plus the rewarded flag, to onToolClicked.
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
import com.telvivo.m2.databinding.ItemFixToolBinding
import com.telvivo.m2.ui.items.FixToolItem

class FixToolsAdapter(
    private val onToolClicked: (FixToolItem, Boolean) -> Unit
) : ListAdapter<FixToolItem, BaseViewHolder<FixToolItem>>(DIFF_CALLBACK) {
    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Hashing only toolId keeps the id unchanged when other fields change, matching
        // areItemsTheSame.
        return getItem(position).toolId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FixToolItem>, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FixToolItem> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches holder views itself.
        return ToolViewHolder(ItemFixToolBinding.inflate(inflater, parent, false))
    }

    inner class ToolViewHolder(
        val binding: ItemFixToolBinding,
    ) : BaseViewHolder<FixToolItem>(binding.root) {
        override fun bind(item: FixToolItem) {
            binding.apply {
                val iconRes = item.iconRes
                val nameRes = item.nameRes

                fixToolIcon.apply {
                    setImageResource(iconRes)
                    isEnabled = item.isEnabled
                }
                fixToolName.apply {
                    setText(nameRes)
                    // Selected tools use primary_15 and the others neutral_10. One ColorStateList
                    // tints both the icon and the name.
                    val setTextColor15 = if (item.isSelected)
                        R.color.primary_15 else R.color.neutral_10
                    val setTextColor20 = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            setTextColor15
                        )
                    )
                    fixToolIcon.imageTintList = setTextColor20
                    this.setTextColor(setTextColor20)
                }

                fixToolNewIcon.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE

                // Enabled tools get the theme's borderless ripple, resolved from the attribute to
                // a resource id.
                if (item.isEnabled) {
                    val outValue = TypedValue()
                    root.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        outValue, true
                    )
                    root.setBackgroundResource(outValue.resourceId)
                } else {
                    // A resource id of 0 clears the background. These dimmed colors must come
                    // after the selection tint above, because they overwrite it.
                    root.setBackgroundResource(0)
                    fixToolName.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.neutral_100_40
                        )
                    )
                    ImageViewCompat.setImageTintList(
                        fixToolIcon,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                root.context,
                                R.color.neutral_100_30
                            )
                        )
                    )
                }

                // The position is read when the click happens. NO_POSITION means the holder has
                // left the adapter, so the click is dropped. The item sent is fetched fresh from
                // the list, while isEnabled and isRewarded come from the item captured at bind.
                root.setOneClickPerDelayListener {
                    val position = bindingAdapterPosition
                    if (item.isEnabled && position != RecyclerView.NO_POSITION) {
                        onToolClicked.invoke(getItem(position), item.isRewarded)
                    }
                }
                // The reward badge shows only for rewarded tools that are neither selected nor
                // new.
                fixToolRewardIcon.visibility = if (item.isRewarded && !item.isSelected && !item.isNew) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                // INVISIBLE rather than GONE keeps each badge's layout space.
                fixToolActivatedIcon.visibility = if (item.isActivated) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}

/**
 * This private top-level value is visible only in this file, so it does not clash with the one in
 * FiltersToolsAdapter.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FixToolItem>() {
    override fun areItemsTheSame(oldItem: FixToolItem, newItem: FixToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: FixToolItem, newItem: FixToolItem): Boolean {
        return oldItem == newItem
    }
}
