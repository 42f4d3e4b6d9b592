/*
 * Lists makeup tools with three row layouts, chosen by MakeupToolType ordinal: ORIGINAL uses
 * OriginalViewHolder, EMPTY or any unknown view type uses EmptyViewHolder, and every other type
 * uses RegularViewHolder. An enabled regular row loads its thumbnail from the makeup asset pack
 * through assetHelper and Glide, and falls back to sourceUri through Picasso if building that
 * request throws. A disabled regular row shows a fixed icon for its type. Both clickable holders
 * send the item, its position and a rewarded flag to onToolClicked, and each of their binds runs a
 * scale animation that enlarges the selected card.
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
import androidx.core.view.isInvisible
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
import com.telvivo.m2.databinding.ItemMakeupToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.ui.items.MakeupToolItem
import com.squareup.picasso.Picasso

/**
 * sourceUri is the fallback image for regular rows. The Boolean given to onToolClicked is the
 * bound item's isRewarded for regular rows and always false for the original row.
 */
class MakeupToolsAdapter(
    val assetHelper: AssetHelper,
    val sourceUri: Uri,
    val onToolClicked: (MakeupToolItem, Int, Boolean) -> Unit
) : ListAdapter<MakeupToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Fetched once per adapter and used only in the thumbnail fallback.
     */
    val picasso = Picasso.get()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal from getItemViewType, and getOrElse maps an ordinal outside
        // values() to EMPTY instead of throwing.
        return when (MakeupToolType.values().getOrElse(viewType) { MakeupToolType.EMPTY }) {
            MakeupToolType.ORIGINAL -> OriginalViewHolder(
                ItemOriginalToolBinding.inflate(inflater, parent))
            MakeupToolType.EMPTY -> EmptyViewHolder(
                ItemEmptyToolBinding.inflate(inflater, parent).root)
            else -> RegularViewHolder(
                ItemMakeupToolBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * As in the main tools adapter, the stable id is the item's hashCode, so it is only as stable
     * as MakeupToolItem.hashCode.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    /**
     * The enum ordinal serves as the view type, so reordering MakeupToolType constants changes the
     * number each layout uses; onCreateViewHolder maps it back through values().
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<MakeupToolItem>).bind(getItem(position))
    }

    inner class RegularViewHolder(
        val binding: ItemMakeupToolBinding
    ) : BaseViewHolder<MakeupToolItem>(binding.root) {

        val context = binding.root.context
        /**
         * Read once per holder and used both as Glide's override size and as Picasso's resize, so
         * thumbnails are decoded as squares at icon size.
         */
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.tool_icon_size)

        override fun bind(item: MakeupToolItem) {
            val iconSize = iconSize

            // Foreground and background are set on every bind, so a recycled holder always shows
            // the regular-row look.
            binding.makeupToolIcon.foreground =
                ContextCompat.getDrawable(context, R.drawable.bottom_tool_icon_background_selector)
            binding.root.setBackgroundColor(context.getColor(R.color.create_project_tools_bg))

            val thumbPath = item.thumbPath
            val nameRes = item.nameRes
            val isSelected = item.isSelected
            val isRewarded = item.isRewarded
            val isEnabled = item.isEnabled
            val isPremium = item.isPremium

            // Only exceptions thrown while the request is built reach the catch, such as from
            // assetHelper.loadBitmap, which runs here on the calling thread. Failures inside
            // Glide's own loading do not.
            if (isEnabled) {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .priority(Priority.HIGH)
                        .load(assetHelper.loadBitmap(AssetCategory.ASSET_PACK_MAKEUP, thumbPath))
                        .centerCrop()
                        .override(iconSize, iconSize)
                        .into(binding.makeupToolIcon)
                    binding.makeupToolIcon.rotation = 0f
                } catch (ex: Exception) {
                    Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT).show()
                    ex.printStackTrace()
                    // The fallback shows the source image cropped to icon size, and stableKey
                    // makes Picasso cache it under the URI string.
                    picasso.load(sourceUri)
                        .resize(iconSize, iconSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(sourceUri.toString())
                        .into(binding.makeupToolIcon)
                }
            } else {
                // Disabled tools show a fixed icon chosen by tool type
                val iconRes: Int? = when (item.type) {
                    MakeupToolType.FOUNDATION -> 2131231746
                    MakeupToolType.CONTOUR -> 2131231741
                    MakeupToolType.BLUSH -> 2131231740
                    MakeupToolType.EYEBROWS -> 2131231742
                    MakeupToolType.EYESHADOW -> 2131231745
                    MakeupToolType.EYELASHES -> 2131231743
                    MakeupToolType.EYELINER -> 2131231744
                    MakeupToolType.LIPS -> 2131231747
                    else -> null
                }
                // ORIGINAL and EMPTY have holders of their own, so else leaves the image unchanged.
                iconRes?.let {
                    binding.makeupToolIcon.setImageResource(it)
                }
            }
            binding.makeupToolName.setText(nameRes)
            binding.makeupToolName.setTextColor(
                context.getColor(if (isSelected) R.color.create_project_tool_text_selected
                else R.color.create_project_tool_text)
            )

            binding.makeupToolCardView.isSelected = isSelected
            // A selected card jumps to 1.15x at once (duration 0), and a deselected card returns
            // to 1x over 1 ms. Each bind therefore leaves the card at the scale its state calls
            // for.
            val (scale, animTime) = if (isSelected) 1.15f to 0L else 1f to 1L
            val bounceAnimX = ObjectAnimator.ofFloat(binding.makeupToolCardView, "scaleX", scale)
            val bounceAnimY = ObjectAnimator.ofFloat(binding.makeupToolCardView, "scaleY", scale)
            bounceAnimX.duration = animTime
            bounceAnimY.duration = animTime
            val animatorSet = AnimatorSet()
            // with() makes the X and Y animators start together.
            animatorSet.play(bounceAnimX).with(bounceAnimY)
            animatorSet.start()

            if (item.isEnabled) {
                // This listener is replaced on each bind and captures item, so the rewarded flag
                // comes from the item bound at that time. The item passed, by contrast, is looked
                // up with getItem at click time.
                binding.root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    onToolClicked.invoke(getItem(bindingAdapterPosition), bindingAdapterPosition, item.isRewarded)
                }
            } else {
                // Clearing the listener keeps a recycled holder from firing a previous row's
                // callback while it shows a disabled tool.
                binding.root.setOnClickListener(null)
            }
            // The reward badge shows only for rewarded, unselected tools, and the premium badge
            // only for premium tools that are not rewarded. For example, a premium, rewarded,
            // unselected tool shows the reward badge alone.
            binding.makeupRewardToolIcon.isInvisible = !isRewarded || isSelected
            binding.makeupToolPremiumIcon.isInvisible = !isPremium || isRewarded
        }
    }

    inner class OriginalViewHolder(val binding: ItemOriginalToolBinding) : BaseViewHolder<MakeupToolItem>(binding.root) {

        val context = binding.root.context

        override fun bind(item: MakeupToolItem) {

            val nameRes = item.nameRes
            val isSelected = item.isSelected

            binding.originalToolName.setText(nameRes)
            binding.originalToolName.setTextColor(
                context.getColor(if (isSelected) R.color.create_project_tool_text_selected
                else R.color.create_project_tool_text)
            )
            binding.originalToolCardView.isSelected = isSelected
            val (scale, animTime) = if (isSelected) 1.15f to 0L else 1f to 1L
            val bounceAnimX = ObjectAnimator.ofFloat(binding.originalToolCardView, "scaleX", scale)
            val bounceAnimY = ObjectAnimator.ofFloat(binding.originalToolCardView, "scaleY", scale)
            bounceAnimX.duration = animTime
            bounceAnimY.duration = animTime
            val animatorSet = AnimatorSet()
            animatorSet.play(bounceAnimX).with(bounceAnimY)
            animatorSet.start()

            if (item.isEnabled) {
                binding.root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    // The original row always reports false for the rewarded flag.
                    onToolClicked.invoke(getItem(bindingAdapterPosition), bindingAdapterPosition, false)
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }
    }

    class EmptyViewHolder(itemView: View) : BaseViewHolder<MakeupToolItem>(itemView) {
        /**
         * Empty rows have no data to bind and never get a click listener.
         */
        override fun bind(item: MakeupToolItem) { }
    }
}

/**
 * Rows are matched by toolId, and full equality decides whether a matched row rebinds.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MakeupToolItem>() {
    override fun areItemsTheSame(oldItem: MakeupToolItem, newItem: MakeupToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: MakeupToolItem, newItem: MakeupToolItem): Boolean {
        return oldItem == newItem
    }

}
