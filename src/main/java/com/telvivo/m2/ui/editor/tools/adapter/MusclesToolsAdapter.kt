/*
 * Lists muscle tools in a RecyclerView, diffing submitted lists by toolId and then by item
 * equality, with a stable row id taken from toolId. Each bind repaints the whole row from the
 * item: name color, badge icons, the enabled or disabled icon, and a card scale that marks
 * selection. A click goes through setOneClickPerDelayListener. Only for an enabled item at a valid
 * position does it pass the item now at that position, plus the bound item's rewarded flag, to
 * onToolClicked.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemMusclesToolBinding
import com.telvivo.m2.ui.items.MusclesToolItem

/**
 * Receives the clicked item and the rewarded flag of the item that was bound to the row.
 */
internal class MusclesToolsAdapter(
    val onToolClicked: (MusclesToolItem, Boolean) -> Unit,
) :
    ListAdapter<MusclesToolItem, BaseViewHolder<MusclesToolItem>>(DIFF_CALLBACK) {

    inner class ToolViewHolder(
        val binding: ItemMusclesToolBinding,
    ) : BaseViewHolder<MusclesToolItem>(binding.root) {

        val context = binding.root.context

        override fun bind(item: MusclesToolItem) {
            binding.run {
                with(item) {
                    val nameRes = nameRes
                    val enabled = isEnabled
                    val newTool = isNew
                    val selected = isSelected
                    // Selected names are orange and others are gray. A disabled item later
                    // overrides this with gray_3.
                    val colorName = if (selected) R.color.orange_500 else R.color.gray_100
                    musclesToolName.apply {
                        setText(nameRes)
                        setTextColor(this@ToolViewHolder.context.getColor(colorName))
                    }

                    musclesToolNewIcon.isInvisible = !newTool
                    root.setOneClickPerDelayListener {
                        val position = bindingAdapterPosition
                        // isEnabled and isRewarded come from the item captured at bind time, while
                        // the item passed on is fetched by the current position. A NO_POSITION
                        // click is dropped.
                        if (isEnabled && position != RecyclerView.NO_POSITION) onToolClicked(getItem(position), isRewarded)
                    }
                    // Clear any background left over from a previous bind
                    root.setBackgroundResource(0)
                    // The reward badge shows only for a rewarded tool that is neither selected nor
                    // new. For example, a rewarded new tool shows only the new badge.
                    musclesRewardToolIcon.isInvisible = !(isRewarded && !selected && !newTool)
                    musclesToolActivatedIcon.isInvisible = !isActivated
                    musclesToolIcon.isEnabled = enabled
                    if (enabled) {
                        musclesToolIcon.setImageResource(iconResEnabled)
                    } else {
                        musclesToolIcon.setImageResource(iconResDisabled)
                        // This runs after the color set above, so a disabled item is gray_3
                        // whether or not it is selected.
                        musclesToolName.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.gray_3
                            )
                        )
                    }

                    musclesToolCardView.isSelected = selected
                    // Selected cards jump to 1.15 at once (0 ms), and others go back to 1.0 over 1
                    // ms. Because every bind sets the scale, a recycled card never keeps the
                    // previous item's scale.
                    val (toScale, duration) = (if (selected) 1.15f to 0L else 1f to 1L)
                    val scaleDownX: ObjectAnimator =
                        ObjectAnimator.ofFloat(musclesToolCardView, "scaleX", toScale).apply {
                            setDuration(duration)
                        }
                    val scaleDownY: ObjectAnimator =
                        ObjectAnimator.ofFloat(musclesToolCardView, "scaleY", toScale).apply {
                            setDuration(duration)
                        }
                    AnimatorSet().apply {
                        play(scaleDownX).with(scaleDownY)
                    }.start()
                }
            }
        }
    }

    init {
        // This must be set before the adapter gets observers. The ids come from getItemId below.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's toolId, so a row keeps its id when its other fields change.
        return getItem(position).toolId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<MusclesToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MusclesToolItem> {
        val binding = ItemMusclesToolBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ToolViewHolder(binding)
    }
}

private val DIFF_CALLBACK: DiffUtil.ItemCallback<MusclesToolItem> =
    object : DiffUtil.ItemCallback<MusclesToolItem>() {
        override fun areItemsTheSame(
            oldItem: MusclesToolItem,
            newItem: MusclesToolItem,
        ): Boolean {
            // Rows match by toolId, so a tool whose fields change keeps its row and is only
            // rebound.
            return oldItem.toolId == newItem.toolId
        }

        override fun areContentsTheSame(
            oldItem: MusclesToolItem,
            newItem: MusclesToolItem,
        ): Boolean {
            // This relies on equals of MusclesToolItem, so any differing field causes a rebind.
            return oldItem == newItem
        }
    }
