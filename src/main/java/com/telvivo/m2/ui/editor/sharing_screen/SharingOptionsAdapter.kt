/*
 * Shows sharing options in cells, each a quarter of the parent's measured width, and passes the
 * clicked item and its view to onToolClicked. When shouldAnimate is true, each position plays an
 * entrance once: onBindViewHolder calls resetViewState to move the icon and its background one
 * RecyclerView width off screen, rotated 720 degrees, with the label hidden. It then posts
 * animateItem to bring them back to rest. animatedPositions keeps later binds of those positions
 * at rest, and the width comes from attach time or the first layout.
 */
package com.telvivo.m2.ui.editor.sharing_screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ClickDelay
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemSharingOptionBinding
import com.telvivo.m2.ui.items.SharingOptionItem

class SharingOptionsAdapter(val onToolClicked: (SharingOptionItem, View?) -> Unit) :
    ListAdapter<SharingOptionItem, BaseViewHolder<SharingOptionItem>>(DIFF_CALLBACK) {

    var shouldAnimate: Boolean = false
    var hasTriggeredAnimations: Boolean = false
    val animatedPositions = mutableSetOf<Int>()
    var recyclerView: RecyclerView? = null
    var recyclerViewWidth: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView

        // The width is 0 if the list has not been laid out yet; the listener then reads it once
        // after the first layout and removes itself.
        recyclerViewWidth = recyclerView.width
        if (recyclerView.width == 0) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        recyclerViewWidth = recyclerView.width
                    }
                },
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<SharingOptionItem> {
        val binding = ItemSharingOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // With a parent 1080 px wide, each cell is 1080 / 4 = 270 px.
        binding.rootView.layoutParams.width = parent.measuredWidth / NUM_COLUMNS
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<SharingOptionItem>,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
        // This runs before the position is added to animatedPositions, so resetViewState still
        // sees it as unplayed and sets the off-screen start state.
        resetViewState((holder as ItemViewHolder))

        // Tracking is by position, so a new item bound at an already played position is shown at
        // rest.
        if (shouldAnimate && position !in animatedPositions) {
            holder.itemView.post {
                // Posting runs the animation after this bind returns, once the start transforms
                // set above are in place.
                animateItem((holder))
            }
            animatedPositions.add(position)
        }
    }

    fun resetViewState(holder: ItemViewHolder) {
        val binding = holder.binding
        val ivOption = binding.imageSharingOption
        val ivBackground = binding.imageSharingBackground
        val tvLabel = binding.textSharingOption

        // A recycled holder may still be animating for its previous position, so that work is
        // stopped before its values are set here.
        ivOption.animate().cancel()
        ivBackground.animate().cancel()
        tvLabel.animate().cancel()

        if (!shouldAnimate || holder.bindingAdapterPosition in animatedPositions) {
            ivOption.translationX = 0f
            ivOption.rotation = 0f
            ivOption.alpha = 1f
            ivBackground.translationX = 0f
            ivBackground.rotation = 0f
            ivBackground.alpha = 1f
            tvLabel.alpha = 1f
            tvLabel.scaleX = 1f
            tvLabel.scaleY = 1f
            tvLabel.translationY = 0f
            return
        }
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || recyclerViewWidth <= 0) {
            return
        }

        // Items in the first half fly in from the left, the rest from the right
        val fromLeft = position < itemCount / 2

        val translationX = if (fromLeft) -recyclerViewWidth.toFloat() else recyclerViewWidth.toFloat()
        val rotation = if (fromLeft) -720f else 720f
        ivOption.translationX = translationX
        ivOption.rotation = rotation
        ivOption.alpha = 1f
        ivBackground.translationX = translationX
        ivBackground.rotation = rotation
        ivBackground.alpha = 1f
        tvLabel.alpha = 0f
        tvLabel.scaleX = 0.8f
        tvLabel.scaleY = 0.8f
        tvLabel.translationY = 10f
    }

    fun animateItem(holder: ItemViewHolder) {

        // This matches the width check in resetViewState, which sets no off-screen offset while
        // the width is unknown.
        if (recyclerViewWidth == 0) {
            return
        }

        val binding = holder.binding
        val ivOption = binding.imageSharingOption
        val ivBackground = binding.imageSharingBackground
        val tvLabel = binding.textSharingOption

        // The icon and background land at 600 ms (100 ms delay plus 500 ms), while the label,
        // starting at 200 ms, is fully shown by 400 ms.
        ivOption.animate()
            .translationX(0f)
            .rotation(0f)
            .setStartDelay(100)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()

        ivBackground.animate()
            .translationX(0f)
            .rotation(0f)
            .setStartDelay(100)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()

        tvLabel.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .setStartDelay(200)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    companion object {
        private const val NUM_COLUMNS = 4
    }

    /**
     * It is inner so that it can reach the adapter's getItem and onToolClicked.
     */
    inner class ItemViewHolder(
        val binding: ItemSharingOptionBinding,
    ) : BaseViewHolder<SharingOptionItem>(binding.root) {
        init {
            binding.rootView.setOneClickPerDelayListener(ClickDelay.LONG) { view ->
                val item = getItem(bindingAdapterPosition)
                onToolClicked(item, view)
            }
        }

        override fun bind(item: SharingOptionItem) {
            binding.imageSharingOption.setImageResource(item.iconRes)
            binding.textSharingOption.setText(item.nameRes)
        }
    }
}

/**
 * Items count as the same when their optionType matches, and equals decides whether a matching
 * item needs a rebind.
 */
val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SharingOptionItem>() {

    override fun areItemsTheSame(
        oldItem: SharingOptionItem,
        newItem: SharingOptionItem
    ): Boolean {
        return oldItem.optionType == newItem.optionType
    }

    override fun areContentsTheSame(
        oldItem: SharingOptionItem,
        newItem: SharingOptionItem
    ): Boolean {
        return oldItem == newItem
    }
}
