/*
 * Shows a list of hairstyle tool cells and reports taps on them. Each item's type ordinal picks
 * one of three cell layouts: empty, original or regular. Cells show the item's name, a selection
 * colour and an enlarged scale when selected, and regular cells also show a thumbnail. Regular
 * thumbnails load from the hair asset pack through Glide, falling back to the source image through
 * Picasso if that call throws. Taps go to onToolClicked with the item, its current position and a
 * reward flag, and list updates are diffed by toolId and then by equality.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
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
import com.telvivo.m2.databinding.ItemHairstyleToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.ui.items.HairstyleToolItem
import com.squareup.picasso.Picasso

class HairstyleToolsAdapter(
    private val assetHelper: AssetHelper,
    private val sourceUri: Uri,
    private val onToolClicked: (HairstyleToolItem, Int, Boolean) -> Unit,
) : ListAdapter<HairstyleToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK)
{
    private val picasso = Picasso.get()

    /**
     * The id is the item's hashCode, so two items with the same hashCode share an id, and an item
     * gets a new id whenever a value its hashCode covers changes.
     */
    override fun getItemId(i: Int) = getItem(i).hashCode().toLong()

    override fun getItemViewType(i: Int) = getItem(i).type.ordinal

    init {
        // Turns on the hashCode-based ids from getItemId, which lets RecyclerView match views to
        // items across updates.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Unknown view types fall back to the empty cell
        return when (EyesToolType.entries.getOrElse(i) { EyesToolType.EMPTY }) {
            EyesToolType.EMPTY, EyesToolType.NATURAL, EyesToolType.BRIGHT -> EmptyViewHolder(
                ItemEmptyToolBinding.inflate(layoutInflater, parent, false).root
            )
            EyesToolType.ORIGINAL -> OriginalViewHolder(
                ItemOriginalToolBinding.inflate(layoutInflater, parent, false)
            )
            EyesToolType.REGULAR -> RegularViewHolder(
                ItemHairstyleToolBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    inner class EmptyViewHolder(
        itemView: View
    ) : BaseViewHolder<Any>(itemView) {
        override fun bind(item: Any) {
            // The cell shows nothing; the cast only throws ClassCastException if some other data
            // type is bound.
            item as HairstyleToolItem
        }
    }

    inner class OriginalViewHolder(
        val binding: ItemOriginalToolBinding
    ) : BaseViewHolder<Any>(binding.root) {
        val context = binding.root.context
        override fun bind(data: Any) {
            val toolItem = data as HairstyleToolItem
            val nameText = binding.originalToolName
            val originalCardView = binding.originalToolCardView

            nameText.setText(toolItem.nameRes)

            nameText.setTextColor(
                context.getColor(
                    if (toolItem.isSelected) R.color.tools_selected_text
                    else R.color.tools_text
                )
            )
            originalCardView.isSelected = toolItem.isSelected

            animate(originalCardView, toolItem.isSelected)

            if (toolItem.isEnabled) {
                binding.root.setOneClickPerDelayListener {
                    // NO_POSITION means the holder is no longer tied to a list row, so the tap is
                    // ignored instead of reading an invalid index.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    // Reads the item at the current position rather than the one captured when
                    // bound, so a list changed since binding still reports the right entry.
                    val item = getItem(bindingAdapterPosition)
                    onToolClicked.invoke(item, bindingAdapterPosition, false)
                }
            } else {
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
        }
    }

    inner class RegularViewHolder(
        val binding: ItemHairstyleToolBinding
    ) : BaseViewHolder<Any>(binding.root) {
        val context = binding.root.context
        /**
         * Resolved once per holder and reused as the fixed square size for both image loaders.
         */
        private val iconSize = context.resources.getDimensionPixelSize(R.dimen.tool_icon_size)

        override fun bind(data: Any) {
            val toolItem = data as HairstyleToolItem
            val iconSize = this@RegularViewHolder.iconSize
            val adapter = this@HairstyleToolsAdapter
            val nameText = binding.hairstyleToolName
            val rootView = binding.root
            val cardView = binding.hairstyleToolCardView
            val newIcon = binding.hairstyleToolNewIcon
            val imageView = binding.hairstyleToolIcon
            val premiumIcon = binding.hairstyleToolPremiumIcon
            val rewardIcon = binding.hairstyleRewardToolIcon

            val isNew = toolItem.isNew
            val isEnabled = toolItem.isEnabled
            val isSelected = toolItem.isSelected

            newIcon.visibility = if (isNew) View.VISIBLE else View.INVISIBLE
            imageView.foreground = ContextCompat.getDrawable(context, R.drawable.item_background)
            rootView.setBackgroundColor(context.getColor(R.color.background))


            // Only exceptions thrown while building the request, such as from loadBitmap, reach
            // the catch below; errors Glide reports later during its asynchronous load do not.
            try {
                Glide.with(context).asBitmap().priority(Priority.HIGH)
                    .load(adapter.assetHelper.loadBitmap(
                        AssetCategory.ASSET_PACK_HAIR, toolItem.thumbPath))
                    .centerCrop().override(iconSize, iconSize).into(imageView)
                imageView.rotation = 0f
            }
            catch (ex: Exception) {
                Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT).show()
                ex.printStackTrace()

                // The fallback shows the source image cropped to the icon square; stableKey makes
                // Picasso cache it under the Uri string.
                picasso
                    .load(sourceUri)
                    .resize(iconSize, iconSize)
                    .centerCrop()
                    .rotate(0f)
                    .stableKey(sourceUri.toString())
                    .into(imageView)
            }

            // A saturation of 0 turns the thumbnail grey for disabled tools; the else branch
            // clears it because a recycled view may still carry the filter from an earlier item.
            if (!isEnabled) {
                imageView.colorFilter = ColorMatrixColorFilter(
                    ColorMatrix().also { it.setSaturation(0f) }
                )
            } else {
                imageView.clearColorFilter()
            }

            nameText.setText(toolItem.nameRes)
            nameText.setTextColor(context.getColor(
                if (isSelected) R.color.tools_selected_text else R.color.tools_text
            ))
            cardView.isSelected = isSelected


            animate(cardView, isSelected)

            // The reward badge appears only on rewarded tools that are not selected.
            rewardIcon.visibility =
                if (toolItem.isRewarded && !isSelected) View.VISIBLE else View.INVISIBLE
            premiumIcon.visibility = View.INVISIBLE

            if (isEnabled) {
                rootView.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val item = getItem(bindingAdapterPosition)
                    // The reward flag comes from the item captured at bind time, while the item
                    // and position are read when the tap happens.
                    onToolClicked.invoke(item, bindingAdapterPosition, toolItem.isRewarded)
                }
            } else {
                // Removing the listener matters for recycled views, which would otherwise keep a
                // click handler from an earlier enabled item.
                rootView.setOnClickListener(null)
                rootView.isClickable = false
            }
        }
    }
}

private fun animate(view: View, isSelected: Boolean) {
    // Selected views go to 1.15 scale with a 0 ms duration, and unselected ones return to 1.0 over
    // 1 ms, so both changes look instant. For example, a 100 px card shows at 115 px once
    // selected.
    val (scale, ms) = if (isSelected) 1.15f to 0L else 1f to 1L
    val animScaleX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale)
    val animScaleY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale)
    animScaleX.setDuration(ms)
    animScaleY.setDuration(ms)
    val scaleDown = AnimatorSet()
    scaleDown.play(animScaleX).with(animScaleY)
    scaleDown.start()
}

/**
 * Rows match by toolId, and any field difference found by equals rebinds that row.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HairstyleToolItem>() {
    override fun areItemsTheSame(oldItem: HairstyleToolItem, newItem: HairstyleToolItem) =
        oldItem.toolId == newItem.toolId
    override fun areContentsTheSame(oldItem: HairstyleToolItem, newItem: HairstyleToolItem) =
        oldItem == newItem
}
