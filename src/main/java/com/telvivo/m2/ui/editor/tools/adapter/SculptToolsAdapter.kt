/*
 * Feeds a RecyclerView with sculpt tool rows, keyed on toolId for both stable ids and diffing.
 * Each bind stores the item in the root's tag and sets the icon, the label and the badges. It then
 * tints the icon and the label from one color chosen by selection, and overrides both with
 * inactive colors and drops the ripple when the item is disabled. Clicks are forwarded only for
 * enabled items, passing the tagged item with the holder's current adapter position.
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
import com.telvivo.m2.databinding.ItemSculptToolBinding
import com.telvivo.m2.ui.items.SculptToolItem

class SculptToolsAdapter(
    val onToolClicked: (item: SculptToolItem, position: Int, isRewarded: Boolean) -> Unit
) : ListAdapter<SculptToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids come from the item's toolId, so an item keeps its id when its other fields change.
     */
    override fun getItemId(position: Int) = getItem(position).toolId.hashCode().toLong()

    /**
     * Every holder comes from onCreateViewHolder as a ToolViewHolder, so the cast to
     * BaseViewHolder holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemSculptToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(itemBinding)
    }

    inner class ToolViewHolder(val binding: ItemSculptToolBinding) :
        BaseViewHolder<Any>(binding.root) {

        override fun bind(item: Any) {
            item as SculptToolItem

            with(binding) {
                val currentRoot = root
                val imageView = sculptToolIcon
                val name = sculptToolName
                val smartIcon = sculptToolNewIcon
                // The click listener reads the item back from this tag. Rewriting the tag on every
                // bind keeps it matched to the latest bound item.
                currentRoot.tag = item

                imageView.setImageResource(item.iconRes)
                imageView.isEnabled = item.isEnabled
                name.setText(item.nameRes)
                // The reward badge shows only for rewarded items that are neither selected nor
                // new.
                sculptRewardToolIcon.visibility =
                    if (item.isRewarded && !item.isSelected && !item.isNew) View.VISIBLE else View.INVISIBLE

                sculptToolPremiumIcon.visibility =
                    if (item.isPremium) View.VISIBLE else View.INVISIBLE

                val colorRes = if (item.isSelected) {
                    R.color.colorAccent
                } else {
                    R.color.white
                }
                // One ColorStateList drives both the icon tint and the label color, so they always
                // match for enabled items.
                ColorStateList.valueOf(ContextCompat.getColor(currentRoot.context, colorRes))
                    .also { imageView.imageTintList = it }
                    .also { name.setTextColor(it) }

                smartIcon.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE

                // The theme attribute is resolved to a resource id for the borderless ripple, with
                // resolveRefs set to true, so it follows the current theme.
                if (item.isEnabled) {
                    val value = TypedValue()
                    currentRoot.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        value,
                        true
                    )
                    currentRoot.setBackgroundResource(value.resourceId)
                } else {
                    // Passing 0 clears the background. The inactive colors set here replace the
                    // selection tint applied above, so these steps must stay after it.
                    currentRoot.setBackgroundResource(0)
                    name.setTextColor(ContextCompat.getColor(currentRoot.context, R.color.inactive_text))
                    ImageViewCompat.setImageTintList(
                        imageView,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                currentRoot.context,
                                R.color.color_inactive_tab
                            )
                        )
                    )
                }

                // isEnabled and isRewarded come from the item captured at bind. The safe cast on
                // the tag returns early if the tag is not a SculptToolItem.
                currentRoot.setOneClickPerDelayListener { view ->
                    if (item.isEnabled) {
                        onToolClicked(
                            view.tag as? SculptToolItem ?: return@setOneClickPerDelayListener,
                            bindingAdapterPosition,
                            item.isRewarded
                        )
                    }
                }
            }
        }
    }
}

/**
 * Rows are matched by toolId. Content equality uses the item's equals, so a change to any field
 * rebinds the row.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SculptToolItem>() {
    override fun areItemsTheSame(oldItem: SculptToolItem, newItem: SculptToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(
        oldItem: SculptToolItem,
        newItem: SculptToolItem
    ): Boolean {
        return oldItem == newItem
    }
}
