/*
 * Feeds the background-tool strip of a RecyclerView: each BackgroundToolItem's type picks one of
 * five holders, and BACKGROUND_TOOLS_DIFF_CALLBACK matches rows by toolId and type. Regular and
 * custom holders load a thumbnail with Glide, from the asset pack or from a Uri respectively. If
 * building that request throws, they show a toast and draw sourceUri through Picasso instead. The
 * gallery holder loads no image. Regular, custom and gallery holders register their click listener
 * on each bind, while the original holder registers once at creation. All of them report taps
 * through onToolClicked with the item at the current position.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.BackgroundToolItem
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.databinding.ItemBackgroundCustomToolBinding
import com.telvivo.m2.databinding.ItemBackgroundGalleryToolBinding
import com.telvivo.m2.databinding.ItemBackgroundRegularToolBinding
import com.telvivo.m2.databinding.ItemEmptyToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.BackgroundToolType
import com.squareup.picasso.Picasso

/**
 * assetHelper resolves regular thumbnails from the background asset pack, and sourceUri is drawn
 * only as the fallback thumbnail when a Glide request throws.
 */
class BackgroundToolsAdapter(
    val assetHelper: AssetHelper,
    val sourceUri: Uri,
    val onToolClicked: (tool: BackgroundToolItem, position: Int, isRewarded: Boolean) -> Unit
) : ListAdapter<BackgroundToolItem, BaseViewHolder<BackgroundToolItem>>(BACKGROUND_TOOLS_DIFF_CALLBACK) {

    /**
     * One Picasso singleton serves the fallback in both the regular and custom holders.
     */
    val picasso = Picasso.get()

    init {
        // Stable ids come from getItemId, which hashes the whole item.
        setHasStableIds(true)
    }

    /**
     * The item's hashCode is widened to Long, so items with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun getItemViewType(position: Int): Int {
        // The type's ordinal is the view type, and onCreateViewHolder maps it back with getOrNull.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BackgroundToolItem> {
        val inflater = LayoutInflater.from(parent.context)

        // An out-of-range view type falls back to EMPTY. Because this when has no else branch,
        // every BackgroundToolType entry must have a branch here, so adding a type fails to
        // compile until it gets a holder.
        return when (BackgroundToolType.entries.getOrNull(viewType)
            ?: BackgroundToolType.EMPTY) {
            BackgroundToolType.ORIGINAL -> OriginalViewHolder(
                ItemOriginalToolBinding.inflate(inflater, parent)
            )

            BackgroundToolType.EMPTY -> EmptyViewHolder(
                ItemEmptyToolBinding.inflate(inflater, parent).root
            )

            BackgroundToolType.REGULAR -> RegularViewHolder(
                ItemBackgroundRegularToolBinding.inflate(inflater, parent, false)
            )

            BackgroundToolType.CUSTOM -> CustomViewHolder(
                ItemBackgroundCustomToolBinding.inflate(inflater, parent, false)
            )
            BackgroundToolType.GALLERY -> GalleryViewHolder(ItemBackgroundGalleryToolBinding.inflate(inflater,parent,false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BackgroundToolItem>, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OriginalViewHolder(
        val binding: ItemOriginalToolBinding
    ) : BaseViewHolder<BackgroundToolItem>(binding.root) {

        val context = binding.root.context

        init {
            // The listener is set once at creation rather than per bind. It reads the current
            // position on each tap, so it stays correct after the holder is rebound to another
            // item. It always sends isRewarded as false.
            binding.root.setOneClickPerDelayListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                val tool = getItem(bindingAdapterPosition)
                onToolClicked(tool, bindingAdapterPosition, false)
            }
        }

        override fun bind(item: BackgroundToolItem) {

            with(binding) {
                originalToolName.setText(item.nameRes)
                val isSelected = item.isSelected

                // Selected names use acc_1 and others use icon_button_foreground; every holder
                // below uses the same pair.
                originalToolName.setTextColor(
                    context.getColor(
                        if (isSelected) R.color.acc_1 else R.color.icon_button_foreground
                    )
                )
                originalToolCardView.isSelected = isSelected

                // Selected cards snap to 115% (0 ms) and others return to 1x over 1 ms. Starting
                // the animation on every bind also undoes scale left on a recycled card.
                val (scale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L
                val scaleUpX =
                    ObjectAnimator.ofFloat(originalToolCardView, "scaleX", scale).setDuration(
                        duration
                    )
                val scaleUpY =
                    ObjectAnimator.ofFloat(originalToolCardView, "scaleY", scale).setDuration(
                        duration
                    )
                AnimatorSet().apply {
                    play(scaleUpX).with(scaleUpY)
                    start()
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : BaseViewHolder<BackgroundToolItem>(itemView) {
        /**
         * Spacer rows have nothing to bind.
         */
        override fun bind(item: BackgroundToolItem) {

        }
    }

    inner class RegularViewHolder(
        val binding: ItemBackgroundRegularToolBinding
    ) : BaseViewHolder<BackgroundToolItem>(binding.root) {

        val context = binding.root.context
        /**
         * The size is read once per holder from tool_icon_size. It bounds both the Glide override
         * and the Picasso resize, so the thumbnail is sized to that square either way.
         */
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.tool_icon_size)

        override fun bind(item: BackgroundToolItem) {

            with(binding) {
                // The ripple foreground and editor background are reapplied on every bind.
                binding.backgroundRegularToolIcon.foreground =
                    ContextCompat.getDrawable(context, R.drawable.tool_icon_ripple)
                binding.root.setBackgroundColor(context.getColor(R.color.editor_background))

                try {
                    // The bitmap comes from assetHelper for the background asset pack at
                    // item.thumbPath and is centre-cropped to an iconSize square at high priority.
                    // The catch below sees exceptions thrown while this request is set up, for
                    // example by loadBitmap.
                    Glide.with(context)
                        .asBitmap()
                        .priority(Priority.HIGH)
                        .load(assetHelper.loadBitmap(AssetCategory.ASSET_PACK_BACKGROUND, item.thumbPath))
                        .centerCrop()
                        .override(iconSize, iconSize)
                        .into(backgroundRegularToolIcon)
                    backgroundRegularToolIcon.rotation = 0f
                } catch (e: Exception) {
                    Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT)
                        .show()
                    e.printStackTrace()

                    // As a fallback, the editor's sourceUri is drawn square at iconSize. stableKey
                    // makes Picasso cache it under the Uri string, so every fallback tile shares
                    // one cache entry.
                    picasso
                        .load(sourceUri)
                        .resize(iconSize, iconSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(sourceUri.toString())
                        .into(backgroundRegularToolIcon)
                }

                // isInvisible keeps the new badge's layout space when it is hidden.
                backgroundToolNewIcon.isInvisible = !item.isNew

                val isSelected = item.isSelected
                backgroundRegularToolName.setText(item.nameRes)
                backgroundRegularToolName.setTextColor(
                    context.getColor(
                        if (isSelected) R.color.acc_1 else R.color.icon_button_foreground
                    )
                )
                backgroundRegularToolCardView.isSelected = isSelected

                // The tool is re-read at the tap position, but isRewarded comes from the item
                // captured at this bind.
                root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val tool = getItem(bindingAdapterPosition)
                    onToolClicked(tool, bindingAdapterPosition, item.isRewarded)
                }

                // The reward badge shows only for rewarded tools that are neither selected nor
                // new. For example, a rewarded, selected tool leaves it invisible.
                backgroundRegularRewardToolIcon.isInvisible =
                    !item.isRewarded || isSelected || item.isNew

                val (scale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L
                val scaleUpX =
                    ObjectAnimator.ofFloat(backgroundRegularToolCardView, "scaleX", scale)
                        .setDuration(duration)
                val scaleUpY =
                    ObjectAnimator.ofFloat(backgroundRegularToolCardView, "scaleY", scale)
                        .setDuration(duration)
                AnimatorSet().apply {
                    play(scaleUpX).with(scaleUpY)
                    start()
                }
            }
        }
    }

    inner class CustomViewHolder(
        val binding: ItemBackgroundCustomToolBinding
    ) : BaseViewHolder<BackgroundToolItem>(binding.root) {

        val context = binding.root.context
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.tool_icon_size)

        override fun bind(item: BackgroundToolItem) {

            with(binding) {
                binding.backgroundCustomToolIcon.foreground =
                    ContextCompat.getDrawable(context, R.drawable.tool_icon_ripple)
                binding.root.setBackgroundColor(context.getColor(R.color.editor_background))
                try {
                    // Custom thumbnails are stored as a Uri string in thumbPath and loaded via
                    // BitmapUtils.loadSource before Glide sizes and crops them. A thrown exception
                    // falls back to sourceUri, as for regular tiles.
                    Glide.with(context)
                        .load(BitmapUtils.loadSource(context, item.thumbPath.toUri()))
                        .override(iconSize, iconSize)
                        .centerCrop()
                        .into(backgroundCustomToolIcon)
                    backgroundCustomToolIcon.rotation = 0f
                } catch (e: Exception) {
                    Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT)
                        .show()
                    e.printStackTrace()

                    picasso
                        .load(sourceUri)
                        .resize(iconSize, iconSize)
                        .centerCrop()
                        .rotate(0f)
                        .stableKey(sourceUri.toString())
                        .into(backgroundCustomToolIcon)
                }

                root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val tool = getItem(bindingAdapterPosition)
                    onToolClicked(tool, bindingAdapterPosition, item.isRewarded)
                }

                backgroundCustomRewardToolIcon.isInvisible = !item.isRewarded || item.isSelected || item.isNew

                // The premium badge uses isGone, so it takes no space when hidden. It shows only
                // for a premium tool that is neither new nor rewarded. For example, a premium,
                // rewarded tool hides it and leaves the reward badge to show when unselected.
                backgroundCustomToolPremiumIcon.isGone = !item.isPremium ||
                        item.isNew || item.isRewarded

                val isSelected = item.isSelected
                backgroundCustomToolName.setText(item.nameRes)
                backgroundCustomToolName.setTextColor(
                    context.getColor(
                        if (isSelected) R.color.acc_1 else R.color.icon_button_foreground
                    )
                )

                backgroundCustomToolCardView.isSelected = isSelected

                val (scale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L
                val scaleUpX = ObjectAnimator.ofFloat(backgroundCustomToolCardView, "scaleX", scale)
                    .setDuration(duration)
                val scaleUpY = ObjectAnimator.ofFloat(backgroundCustomToolCardView, "scaleY", scale)
                    .setDuration(duration)
                AnimatorSet().apply {
                    play(scaleUpX).with(scaleUpY)
                    start()
                }
            }
        }
    }

    inner class GalleryViewHolder(
        val binding: ItemBackgroundGalleryToolBinding
    ) : BaseViewHolder<BackgroundToolItem>(binding.root) {
        val context = binding.root.context
        /**
         * The gallery entry loads no thumbnail: it only draws the ripple, background, badges, name
         * and selection state.
         */
        override fun bind(item: BackgroundToolItem) {

            with(binding) {
                binding.backgroundGalleryToolIcon.foreground =
                    ContextCompat.getDrawable(context, R.drawable.tool_icon_ripple)
                binding.root.setBackgroundColor(context.getColor(R.color.editor_background))

                root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    val tool = getItem(bindingAdapterPosition)
                    onToolClicked(tool, bindingAdapterPosition, item.isRewarded)
                }

                // The badge rules match the custom tile. The reward badge needs a rewarded,
                // unselected tool that is not new; the premium badge needs a premium tool that is
                // neither new nor rewarded.
                backgroundGalleryRewardToolIcon.isInvisible = !item.isRewarded || item.isSelected || item.isNew

                backgroundGalleryToolPremiumIcon.isGone = !item.isPremium ||
                        item.isNew || item.isRewarded

                val isSelected = item.isSelected
                backgroundGalleryToolName.setText(item.nameRes)
                backgroundGalleryToolName.setTextColor(
                    context.getColor(
                        if (isSelected) R.color.acc_1 else R.color.icon_button_foreground
                    )
                )

                backgroundGalleryToolCardView.isSelected = isSelected

                val (scale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L
                val scaleUpX = ObjectAnimator.ofFloat(backgroundGalleryToolCardView, "scaleX", scale)
                    .setDuration(duration)
                val scaleUpY = ObjectAnimator.ofFloat(backgroundGalleryToolCardView, "scaleY", scale)
                    .setDuration(duration)
                AnimatorSet().apply {
                    play(scaleUpX).with(scaleUpY)
                    start()
                }
            }
        }
    }
}

/**
 * Rows match on toolId and type together, so equal ids under different types are separate rows.
 * Contents compare with ==, so any changed field triggers a rebind.
 */
val BACKGROUND_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<BackgroundToolItem>() {
    override fun areItemsTheSame(
        oldItem: BackgroundToolItem,
        newItem: BackgroundToolItem
    ): Boolean {
        return oldItem.toolId == newItem.toolId && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: BackgroundToolItem,
        newItem: BackgroundToolItem
    ): Boolean {
        return oldItem == newItem
    }
}
