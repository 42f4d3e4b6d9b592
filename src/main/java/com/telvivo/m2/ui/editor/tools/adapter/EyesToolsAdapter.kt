/*
 * Shows a RecyclerView list of eye tools and chooses one of three holder layouts from each item's
 * type. Each bind applies the selection state (text colour and card scale), a thumbnail or lock
 * icon, and the reward and premium badges. Taps on enabled items go to onToolClicked with the
 * current item, its position and a rewarded flag. ListAdapter diffs the items with DIFF_CALLBACK.
 * The assetHelper, sourceUri and picasso fields are shared by every RegularViewHolder.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemEmptyToolBinding
import com.telvivo.m2.databinding.ItemEyesToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.ui.items.EyesToolItem
import com.squareup.picasso.Picasso

class EyesToolsAdapter(
    private val assetHelper: AssetHelper,
    private val sourceUri: Uri,
    private val onToolClicked: (EyesToolItem, Int, Boolean) -> Unit,
) : ListAdapter<EyesToolItem, BaseViewHolder<EyesToolItem>>(DIFF_CALLBACK) {

    /**
     * Used only as the fallback loader for regular thumbnails when loading the asset thumbnail
     * throws.
     */
    private val picasso = Picasso.get()

    init {
        setHasStableIds(true)
    }

    /**
     * The id comes from the whole item's hashCode, not from toolId, so it changes whenever the
     * fields that hashCode covers change.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder maps it back to an
     * EyesToolType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder<EyesToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EyesToolItem> {
        val inflater = LayoutInflater.from(parent.context)

        // An ordinal outside the enum's range falls back to EMPTY. For example, a viewType of 99
        // yields an EmptyViewHolder instead of throwing.
        return when (EyesToolType.entries.toTypedArray().getOrElse(viewType) { EyesToolType.EMPTY }) {
            EyesToolType.ORIGINAL -> OriginalViewHolder(
                binding = ItemOriginalToolBinding.inflate(inflater, parent)
            )

            EyesToolType.REGULAR -> RegularViewHolder(
                binding = ItemEyesToolBinding.inflate(inflater,parent, false)
            )

            // NATURAL and BRIGHT share the empty layout, so they render nothing item-specific.
            EyesToolType.EMPTY, EyesToolType.NATURAL, EyesToolType.BRIGHT -> EmptyViewHolder(
                view = ItemEmptyToolBinding.inflate(inflater, parent).root
            )
        }
    }

    /**
     * Binds nothing, so the inflated placeholder layout is shown unchanged.
     */
    private inner class EmptyViewHolder(view: View) : BaseViewHolder<EyesToolItem>(view) {
        override fun bind(item: EyesToolItem) {
        }
    }

    private inner class OriginalViewHolder(
        private val binding: ItemOriginalToolBinding
    ) : BaseViewHolder<EyesToolItem>(binding.root) {

        private val context = binding.root.context

        override fun bind(item: EyesToolItem) {

            binding.apply {
                originalToolName.setText(item.nameRes)
                originalToolCardView.apply {
                    originalToolName.setTextColor(
                        context.getColor(
                            if (item.isSelected) R.color.chile_500
                            else R.color.chile_50
                        )
                    )
                    isSelected = item.isSelected
                    // A selected card jumps to 1.15x at once (0 ms), and a deselected card returns
                    // to 1x over 1 ms. Each animator targets an absolute scale, so rebinding an
                    // item in the same state leaves its size unchanged.
                    val (scale, duration) = when (item.isSelected) {
                        true -> 1.15f to 0L
                        false -> 1f to 1L
                    }
                    val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scale).apply { this.duration = duration }
                    val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scale).apply { this.duration = duration }
                    AnimatorSet().apply {
                        play(scaleX).with(scaleY)
                        start()
                    }
                }
            }

            // A disabled item has its listener cleared, so a recycled view cannot keep the click
            // handler from an earlier enabled item.
            if (item.isEnabled) binding.root.setOneClickPerDelayListener {
                // The holder can be detached or waiting for layout, which gives NO_POSITION. The
                // item is read again at that position at click time, not taken from the bind-time
                // item.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                onToolClicked(
                    getItem(bindingAdapterPosition),
                    bindingAdapterPosition,
                    false
                )
            } else binding.root.setOnClickListener(null)
        }
    }

    private inner class RegularViewHolder(
        private val binding: ItemEyesToolBinding,
    ) : BaseViewHolder<EyesToolItem>(binding.root) {

        private val context = binding.root.context
        /**
         * Glide decodes the thumbnail into an iconSize × iconSize square taken from this
         * dimension.
         */
        private val iconSize = context.resources.getDimensionPixelSize(R.dimen._100dp)

        override fun bind(item: EyesToolItem) {

            binding.apply {
                eyesToolIcon.apply {
                    // The foreground and root background are set on every bind, so recycled views
                    // get the same styling.
                    setForeground(ContextCompat.getDrawable(context, R.drawable.selectable_item_background_dark))
                    root.setBackgroundColor(context.getColor(R.color.umber_medium_1))

                    // Enabled items load their asset-pack thumbnail through assetHelper, and
                    // disabled items show the lock icon instead. Only exceptions thrown while the
                    // request is built or started are caught here.
                    if (item.isEnabled) {
                        try {
                            Glide.with(context)
                                .asBitmap()
                                .priority(Priority.HIGH)
                                .load(assetHelper.loadBitmap(AssetCategory.ASSET_PACK_FACE, item.thumbPath))
                                .centerCrop()
                                .override(iconSize, iconSize)
                                .into(this)
                            // Resets any rotation left on a recycled view before the asset image
                            // is shown.
                            rotation = 0f
                        } catch (e: Exception) {
                            // Fall back to the source photo when the asset thumbnail can't be loaded
                            Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT)
                                .show()
                            e.printStackTrace()
                            // The fallback shows the source photo with the same size and crop as
                            // the asset thumbnail.
                            picasso.load(sourceUri)
                                .resize(iconSize, iconSize)
                                .centerCrop()
                                .rotate(0f)
                                .stableKey(sourceUri.toString())
                                .into(binding.eyesToolIcon)
                        }
                    } else setImageResource(R.drawable.ic_lock)
                }

                eyesToolName.apply {
                    setText(item.nameRes)
                    setTextColor(
                        context.getColor(
                            if (item.isSelected) R.color.chile_500
                            else R.color.chile_50
                        )
                    )
                }

                eyesToolCardView.apply {
                    isSelected = item.isSelected
                    val (scale, duration) = when (item.isSelected) {
                        true -> 1.15f to 0L
                        false -> 1f to 1L
                    }
                    val scaleX = ObjectAnimator.ofFloat(this, "scaleX", scale).apply { this.duration = duration }
                    val scaleY = ObjectAnimator.ofFloat(this, "scaleY", scale).apply { this.duration = duration }
                    AnimatorSet().apply {
                        play(scaleX).with(scaleY)
                        start()
                    }
                }
            }

            // Regular tools pass their own isRewarded value, so the callback can tell rewarded
            // tools apart.
            if (item.isEnabled) binding.root.setOneClickPerDelayListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                onToolClicked(
                    getItem(bindingAdapterPosition),
                    bindingAdapterPosition,
                    item.isRewarded,
                )
            } else binding.root.setOnClickListener(null)

            // The reward badge shows only on a rewarded tool that is not selected. INVISIBLE keeps
            // the badge's layout space, so the card does not shift.
            binding.eyesRewardToolIcon.visibility = if (item.isRewarded && !item.isSelected) View.VISIBLE else View.INVISIBLE
            binding.eyesToolPremiumIcon.visibility = if (item.isPremium) View.VISIBLE else View.INVISIBLE
        }
    }
}

/**
 * Items with the same toolId count as the same entry. Their contents are compared with equals, so
 * any field change, such as isSelected, makes ListAdapter rebind that row.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EyesToolItem>() {
    override fun areItemsTheSame(oldItem: EyesToolItem, newItem: EyesToolItem): Boolean =
        oldItem.toolId == newItem.toolId

    override fun areContentsTheSame(oldItem: EyesToolItem, newItem: EyesToolItem): Boolean =
        oldItem == newItem
}
