/*
 * Feeds a RecyclerView with retouch tool rows through ListAdapter diffing keyed on toolId. Each
 * bind sets the icon, the label, tints and badges from the item. When the item is both expanded
 * and selected, the bind widens the icon's right margin to reveal the divider and the eraser icon,
 * either with a 200 ms animation or at once. The choice to animate depends on the holder's
 * needPlayAnimation flag and on firstAndLastVisibleElementsPos, which the caller must set before
 * rebinding. The animation listeners flip that flag, so a row that is already open snaps into
 * place instead of replaying the animation.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.databinding.ItemRetouchToolBinding
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.ui.items.RetouchToolItem
import com.miletia.android_resources.Colors

class RetouchToolsAdapter(
    val onToolClicked: (item: RetouchToolItem, position: Int, isRewarded: Boolean) -> Unit
) : ListAdapter<RetouchToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        // Stable ids come from the item's toolId, so an item keeps its id when its other fields
        // change.
        setHasStableIds(true)
    }

    /**
     * Inclusive range of adapter positions that bind compares with bindingAdapterPosition to
     * decide whether to animate. Equal ends, such as the default (0, 0), let the open animation
     * play at any position.
     */
    var firstAndLastVisibleElementsPos: Pair<Int, Int> = Pair(0, 0)

    override fun getItemId(position: Int) = getItem(position).toolId.hashCode().toLong()

    /**
     * Every holder comes from onCreateViewHolder as a ToolViewHolder, so this cast holds. viewType
     * is ignored because there is only one row layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemBinding =
            ItemRetouchToolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(itemBinding)
    }

    inner class ToolViewHolder(val binding: ItemRetouchToolBinding) :
        BaseViewHolder<Any>(binding.root) {

        /**
         * True while the row is closed, false once it is open. It starts true, so the first expand
         * of a visible row animates.
         */
        var needPlayAnimation = true

        override fun bind(item: Any) {
            item as RetouchToolItem

            val imageView = binding.retouchToolIcon
            val eraseModeDivider = binding.retouchDivider
            val premiumIcon = binding.retouchToolPremiumIcon
            val premiumEraserIcon = binding.retouchToolPremiumEraserIcon
            val name = binding.retouchToolName

            val currIcon = item.iconRes
            val isExpanded = item.isExpanded
            val isRewarded = item.isRewarded
            val isSelected = item.isSelected
            imageView.setImageResource(currIcon)
            // Holders are recycled, so tints left by an earlier bind are cleared before the
            // brush-type branch decides which icon gets the accent.
            imageView.clearColorFilter()

            val eraserTool = binding.retouchEraserIcon
            eraserTool.setImageResource(R.drawable.ic_retouch_erase_mode)
            eraserTool.clearColorFilter()

            // The brush type picks which icon takes the accent tint and which label is shown.
            // ERASER always shows the common erase string instead of nameRes.
            when (item.brushType) {
                BrushInstrumentType.BRUSH -> {
                    if (isSelected) {
                        imageView.setColorFilter(Colors.accentTextColorInt)
                    }
                    name.setText(item.nameRes)
                }

                BrushInstrumentType.ERASER -> {
                    if (isSelected) {
                        eraserTool.setColorFilter(Colors.accentTextColorInt)
                    }
                    name.setText(R.string.common_erase)
                }
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between items.
            binding.retouchToolNewIcon.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE
            // Fixed packed ARGB ints are used here instead of color resources: one for the
            // selected state, one otherwise.
            name.setTextColor(
                if (isSelected) {
                    -0xde6e0d
                } else {
                    -0xd7d0ca
                }
            )
            // The listener is replaced on every bind. NO_POSITION guards against clicks while the
            // holder is being removed. The item is fetched at click time, but isRewarded comes
            // from the item captured at bind.
            binding.root.setOneClickPerDelayListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                onToolClicked(
                    getItem(bindingAdapterPosition),
                    bindingAdapterPosition,
                    item.isRewarded,
                )
            }

            binding.retouchRewardToolIcon.visibility =
                if (isRewarded && !isSelected) View.VISIBLE else View.INVISIBLE

            // Premium and not rewarded while expanded and selected shows the premium badge on the
            // eraser side. Premium and not rewarded otherwise shows the main badge. Rewarded or
            // non-premium items hide both badges.
            if (item.isPremium && isExpanded && isSelected && !isRewarded) {
                premiumEraserIcon.visibility = View.VISIBLE
                premiumIcon.visibility = View.INVISIBLE
            } else if (item.isPremium && !isRewarded) {
                premiumEraserIcon.visibility = View.INVISIBLE
                premiumIcon.visibility = View.VISIBLE
            } else {
                premiumEraserIcon.visibility = View.INVISIBLE
                premiumIcon.visibility = View.INVISIBLE
            }

            if (isExpanded && isSelected) {
                // The row snaps open when the flag is already false, or when it lies outside the
                // range and the range ends differ. For example, with range (2, 5) and position 7
                // it snaps. With (2, 5) and position 3, or with (0, 0) at any position, it
                // animates if the flag is true.
                if (!needPlayAnimation || !(
                            (
                                firstAndLastVisibleElementsPos.first <= bindingAdapterPosition &&
                                        firstAndLastVisibleElementsPos.second >= bindingAdapterPosition
                                ) ||
                                    firstAndLastVisibleElementsPos.first == firstAndLastVisibleElementsPos.second
                            )
                ) {
                    // The snap path applies the open end state directly and marks the row as open,
                    // so later binds also snap.
                    needPlayAnimation = false
                    val params = (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = WindowHelper.dpToPx(46)
                    }
                    imageView.layoutParams = params
                    eraseModeDivider.visibility = View.VISIBLE
                    eraserTool.visibility = View.VISIBLE
                } else {
                    // Posting defers the animation until after bind returns, running it from the
                    // view's message queue.
                    imageView.post {
                        openAnimation(binding).apply {
                            duration = 200
                            setAnimationListener(
                                openAnimationListener(binding, this@ToolViewHolder)
                            )
                        }.run(imageView::startAnimation)
                    }
                }
            } else {
                // A row inside the visible range plays the close animation on every such bind,
                // whether or not it was open before.
                if (
                    firstAndLastVisibleElementsPos.first <= bindingAdapterPosition &&
                    firstAndLastVisibleElementsPos.second >= bindingAdapterPosition
                ) {
                    imageView.post {
                        closeAnimation(binding).apply {
                            duration = 200
                            setAnimationListener(
                                closeAnimationListener(binding, this@ToolViewHolder)
                            )
                        }.run(imageView::startAnimation)
                    }
                } else {
                    // An off-screen row is reset to the closed layout at once. The flag is
                    // re-armed so that a later expand can animate.
                    needPlayAnimation = true
                    val params = (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        rightMargin = 0
                    }
                    imageView.layoutParams = params
                    eraseModeDivider.visibility = View.INVISIBLE
                    eraserTool.visibility = View.INVISIBLE
                }
            }
        }

        // Grows the icon's right margin to make room for the eraser tool.
        private fun openAnimation(binding: ItemRetouchToolBinding): Animation = object : Animation() {
            // Called once per frame with interpolatedTime going from 0 to 1. If dpToPx(46) returns
            // 120, the margin is 30 at time 0.25 and 120 at the end.
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                val params = binding.retouchToolIcon.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = (WindowHelper.dpToPx(46) * interpolatedTime).toInt()
                binding.retouchToolIcon.layoutParams = params
            }
        }

        /**
         * The divider and the eraser appear only after the margin has fully grown. Clearing the
         * flag makes later binds of the open row take the snap path.
         */
        private fun openAnimationListener(
            binding: ItemRetouchToolBinding,
            holder: ToolViewHolder
        ): Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                holder.needPlayAnimation = false
                binding.retouchDivider.visibility = View.VISIBLE
                binding.retouchEraserIcon.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }

        // Shrinks the icon's right margin back to zero, hiding the eraser tool.
        private fun closeAnimation(binding: ItemRetouchToolBinding): Animation = object : Animation() {
            // This mirrors openAnimation: with dpToPx(46) at 120, the margin is 90 at time 0.25
            // and 0 at the end.
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                val params = binding.retouchToolIcon.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = (WindowHelper.dpToPx(46) * (1f - interpolatedTime)).toInt()
                binding.retouchToolIcon.layoutParams = params
            }
        }

        /**
         * The eraser and the divider are hidden at the start so they vanish before the margin
         * shrinks. Re-arming the flag at the end lets the next expand animate.
         */
        private fun closeAnimationListener(
            binding: ItemRetouchToolBinding,
            holder: ToolViewHolder
        ): Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.retouchDivider.visibility = View.INVISIBLE
                binding.retouchEraserIcon.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                holder.needPlayAnimation = true
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }
}

/**
 * Rows are matched by toolId. Content equality uses the item's equals, so any changed field
 * triggers a rebind of the same row.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RetouchToolItem>() {
    override fun areItemsTheSame(oldItem: RetouchToolItem, newItem: RetouchToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: RetouchToolItem, newItem: RetouchToolItem): Boolean {
        return oldItem == newItem
    }
}
