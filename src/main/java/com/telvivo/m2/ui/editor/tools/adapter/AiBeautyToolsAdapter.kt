/*
 * Feeds a RecyclerView strip of AI beauty tools through a ListAdapter. Each AiBeautyToolItem's
 * type picks one of three holders: original, empty spacer or regular tool. DIFF_CALLBACK lets
 * submitted lists animate changes by toolId. Holders redraw selection, enabled and badge state on
 * every bind, and they report taps through onToolClicked with the item at the tapped position,
 * that position and a rewarded flag. Because holders are recycled, each bind resets every view
 * property it touches, including the click listener and the icon filter.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemAiBeautyToolBinding
import com.telvivo.m2.databinding.ItemEmptyToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.ui.items.AiBeautyToolItem

/**
 * Rows match by toolId, so a tool whose flags change keeps its row and is only rebound. Contents
 * compare with ==, so any differing field triggers a rebind.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AiBeautyToolItem>() {

    override fun areItemsTheSame(
        oldItem: AiBeautyToolItem,
        newItem: AiBeautyToolItem
    ): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(
        oldItem: AiBeautyToolItem,
        newItem: AiBeautyToolItem
    ): Boolean {
        return oldItem == newItem
    }
}

class AiBeautyToolsAdapter(
    val onToolClicked: (tool: AiBeautyToolItem, position: Int, isRewarded: Boolean) -> Unit
) : ListAdapter<AiBeautyToolItem, BaseViewHolder<AiBeautyToolItem>>(DIFF_CALLBACK) {

    init {
        // Stable ids come from getItemId below, which lets RecyclerView keep a holder for an
        // unchanged item across data set changes.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode widened to Long, so two items with equal hashes share an
        // id.
        return getItem(position).hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The type enum's ordinal serves as the view type, and onCreateViewHolder turns it back
        // into the enum.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AiBeautyToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AiBeautyToolItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Ordinals outside AiBeautyToolType.entries fall back to EMPTY, so an unknown view type
        // yields a blank spacer rather than an exception. Every type other than ORIGINAL and EMPTY
        // shares the regular layout.
        return when (viewType.takeIf { it in AiBeautyToolType.entries.indices }
            ?.let { AiBeautyToolType.entries[it] } ?: AiBeautyToolType.EMPTY) {
            AiBeautyToolType.ORIGINAL -> {
                val binding = ItemOriginalToolBinding.inflate(layoutInflater, parent)
                OriginalViewHolder(binding)
            }

            AiBeautyToolType.EMPTY -> {
                val inflatedView = ItemEmptyToolBinding.inflate(layoutInflater, parent)
                EmptyViewHolder(inflatedView.root)
            }

            else -> {
                val binding = ItemAiBeautyToolBinding.inflate(layoutInflater, parent, false)
                RegularViewHolder(binding)
            }
        }
    }

    inner class OriginalViewHolder(
        val binding: ItemOriginalToolBinding
    ) : BaseViewHolder<AiBeautyToolItem>(binding.root) {

        /**
         * The original entry has no icon: only its name, selection colour and scale change, and it
         * always reports isRewarded as false.
         */
        override fun bind(item: AiBeautyToolItem) {
            val nameTextView = binding.originalToolName
            val cardView = binding.originalToolCardView

            // Base settings
            nameTextView.setText(item.nameRes)

            // Selection state
            val context = itemView.context
            val textColorRes = when {
                item.isSelected -> R.color.fg_white
                else -> R.color.fg_neutral_medium
            }
            nameTextView.setTextColor(context.getColor(textColorRes))
            cardView.isSelected = item.isSelected

            // Animations
            val (targetScale, duration) = when {
                // Selected cards grow to 115% at once (0 ms), and deselected ones return to normal
                // size over 1 ms. Running the animator on every bind also resets any scale a
                // recycled card still carries.
                item.isSelected -> 1.15f to 0L
                else -> 1.0f to 1L
            }

            val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", targetScale).apply {
                this.duration = duration
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", targetScale).apply {
                this.duration = duration
            }
            AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
            }.start()

            // Listener
            when {
                // Disabled entries get no listener. Clearing it matters because a recycled view
                // may still hold the listener from an enabled item.
                item.isEnabled -> {
                    itemView.setOneClickPerDelayListener {
                        // The position is read at tap time, not captured at bind, so onToolClicked
                        // receives the item now at that row. NO_POSITION means the holder is no
                        // longer tied to an adapter position, so the tap is dropped.
                        val adapterPosition = this@OriginalViewHolder.bindingAdapterPosition
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@setOneClickPerDelayListener
                        }
                        this@AiBeautyToolsAdapter.onToolClicked(
                            this@AiBeautyToolsAdapter.getItem(adapterPosition),
                            adapterPosition,
                            false
                        )
                    }
                }
                else -> itemView.setOnClickListener(null)
            }
        }
    }

    inner class RegularViewHolder(val binding: ItemAiBeautyToolBinding) :
        BaseViewHolder<AiBeautyToolItem>(binding.root) {
        /**
         * Regular tools add an icon, a disabled look and two badges on top of the original entry's
         * name, selection and scale handling.
         */
        override fun bind(item: AiBeautyToolItem) {
            val itemView = binding.root
            val iconImageView = binding.aiBeautyToolIcon
            val nameTextView = binding.aiBeautyToolName
            val rewardView = binding.aiBeautyRewardToolIcon
            val newItemView = binding.aiBeautyToolNewIcon
            val cardView = binding.aiBeautyToolCardView

            // Base settings
            val iconResId = item.iconRes
            val isNew = item.isNew
            val isSelected = item.isSelected
            iconImageView.setImageResource(iconResId)
            val isItemEnabled = item.isEnabled

            // Disable state if not enabled
            when {
                !isItemEnabled -> {
                    // A saturation of 0 turns the icon grayscale to mark a disabled tool. Enabled
                    // tools clear the filter, since the ImageView may be reused from a disabled
                    // row.
                    iconImageView.colorFilter = ColorMatrix().let {
                        it.setSaturation(0f)
                        ColorMatrixColorFilter(it)
                    }
                }

                else -> iconImageView.colorFilter = null
            }

            // Name text
            nameTextView.setText(item.nameRes)
            val textColorRes = when {
                isSelected -> R.color.fg_white
                else -> R.color.fg_neutral_medium
            }
            nameTextView.setTextColor(itemView.context.getColor(textColorRes))
            cardView.isSelected = isSelected

            // Animations
            val (targetScale, duration) = when {
                isSelected -> 1.15f to 0L
                else -> 1.0f to 1L
            }

            val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", targetScale).apply {
                this.duration = duration
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", targetScale).apply {
                this.duration = duration
            }
            AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
            }.start()

            when {
                isItemEnabled -> {
                    itemView.setOneClickPerDelayListener {
                        val adapterPosition = this@RegularViewHolder.bindingAdapterPosition
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@setOneClickPerDelayListener
                        }
                        // The tool is looked up at the tap position, but the rewarded flag comes
                        // from the item captured at this bind.
                        this@AiBeautyToolsAdapter.onToolClicked(
                            this@AiBeautyToolsAdapter.getItem(adapterPosition),
                            adapterPosition,
                            item.isRewarded
                        )
                    }
                }

                else -> itemView.setOnClickListener(null)
            }

            // Badges
            val showUnlock = when {
                // The unlock badge shows only for a rewarded tool that is neither selected nor
                // new. For example, a rewarded, unselected, new tool gets INVISIBLE here while its
                // new badge shows. INVISIBLE keeps the badge's space in the layout.
                !item.isRewarded -> false
                isSelected -> false
                isNew -> false

                else -> true
            }.let {
                if (it) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            rewardView.visibility = showUnlock

            // The new badge simply mirrors isNew.
            val showNew = when {
                !isNew -> false
                else -> true
            }.let {
                if (it) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            newItemView.visibility = showNew
        }
    }

    inner class EmptyViewHolder(view: View) : BaseViewHolder<AiBeautyToolItem>(view) {
        /**
         * Spacer rows carry no data, so binding does nothing.
         */
        override fun bind(item: AiBeautyToolItem) {
            // nothing
        }
    }
}
