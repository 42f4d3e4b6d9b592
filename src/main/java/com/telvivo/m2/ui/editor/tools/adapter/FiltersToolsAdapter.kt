/*
 * Shows filter choices in a RecyclerView, each tool entry previewing the cover image with that
 * filter's lookup table applied. The ListAdapter diffs lists by toolId for identity and by
 * equality for content. It uses a blank layout for EMPTY entries and a tool layout for everything
 * else. Each tool holder makes its own copy of the cover bitmap, either shows it unchanged or
 * hands it to Glide with a transformation that delegates to LutFilterTransform, and sets badges
 * and the selection scale from the item's flags. Clicks pass the tagged item, the holder position
 * and the rewarded flag to onToolClicked.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.config
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemEmptyToolBinding
import com.telvivo.m2.databinding.ItemFilterToolBinding
import com.telvivo.m2.model.category.SourceImageData
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.ui.editor.tools.fun_tools.filters.LutFilterTransform
import com.telvivo.m2.ui.items.FilterToolItem

import java.security.MessageDigest

class FiltersToolsAdapter(
    private val assetHelper: AssetHelper,
    private val sourceImageData: SourceImageData,
    private val onToolClicked: (FilterToolItem, Int, Boolean) -> Unit
) : ListAdapter<FilterToolItem, BaseViewHolder<FilterToolItem>>(DIFF_CALLBACK) {

    init {
        // Stable ids let RecyclerView match holders across list updates; they come from getItemId
        // below.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id hashes the whole item object, not just toolId as FixToolsAdapter does, so it
        // follows whatever hashCode FilterToolItem defines.
        return getItem(position).hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Only EMPTY gets the blank layout; ORIGINAL and every other type use the tool layout.
        return when (getItem(position).filterType) {
            FilterToolType.EMPTY -> VIEW_TYPE_EMPTY
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FilterToolItem>, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterToolItem> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(ItemEmptyToolBinding.inflate(inflater, parent).root)
            }
            else -> {
                // attachToParent is false because RecyclerView attaches holder views itself.
                ToolViewHolder(ItemFilterToolBinding.inflate(inflater, parent, false))
            }
        }
    }

    inner class ToolViewHolder(
        private val binding: ItemFilterToolBinding,
    ) : BaseViewHolder<FilterToolItem>(binding.root) {

        private val context = binding.root.context

        override fun bind(item: FilterToolItem) {
            binding.apply {
                // The click listener reads the item back from this tag.
                root.tag = item

                filterToolIcon.run {
                    // The border foreground and translucent background are set again on every
                    // bind, so a recycled view always gets them.
                    foreground =
                        ContextCompat.getDrawable(context, R.drawable.bg_preview_item_border_stroke)
                    root.setBackgroundColor(context.getColor(R.color.black_25))

                    filterToolName.setText(item.nameRes)

                    item.apply {
                        val isSelected = item.isSelected
                        val isNew = item.isNew
                        val isRewarded = item.isRewarded
                        // A selected name is drawn in white_100 and an unselected one in white_70.
                        filterToolName.setTextColor(
                            context.getColor(
                                if (isSelected) R.color.white_100
                                else R.color.white_70
                            )
                        )
                        filterToolCardView.isSelected = isSelected
                        // The premium badge shows only when the new and reward badges do not
                        // apply, so those two take precedence.
                        filterToolPremiumIcon.visibility =
                            if (isPremium && !isNew && !isRewarded) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                    }

                    // A single-value ObjectAnimator animates from the current scale to the target.
                    // Selected goes to 1.15 with duration 0, so it jumps at once. Unselected goes
                    // back to 1 over 1 ms, so a recycled, previously selected view shrinks back.
                    val (startAnimatorScale, animatorDuration) =
                        if (item.isSelected) {
                            Pair(1.15f, 0L)
                        } else {
                            Pair(1f, 1L)
                        }
                    ObjectAnimator.ofFloat(
                        filterToolCardView, "scaleX",
                        startAnimatorScale
                    ).apply {
                        duration = animatorDuration
                    }.let { animX ->
                        ObjectAnimator.ofFloat(
                            filterToolCardView, "scaleY",
                            startAnimatorScale
                        ).apply {
                            duration = animatorDuration
                        }.let { animY ->
                            AnimatorSet().apply {
                                // Both axes run together, so the card scales uniformly.
                                play(animX).with(animY)
                            }.also { animatorSet ->
                                animatorSet.start()
                            }
                        }
                    }
                    // A mutable copy with the cover's own config is made on each bind. The shared
                    // cover bitmap is never given to the ImageView or to Glide directly.
                    val sourceBitmapCopy: Bitmap =
                        sourceImageData.coverImage.copy(
                            sourceImageData.coverImage.config(),
                            true
                        )

                    // INVISIBLE rather than GONE keeps the badge's layout space.
                    filterToolNewIcon.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE

                    // The original entry shows the plain copy and skips Glide entirely.
                    if (item.filterType == FilterToolType.ORIGINAL) {
                        setImageBitmap(sourceBitmapCopy)
                    } else {
                        try {
                            // The try covers building LutFilterTransform and the Glide request.
                            // The transformation itself runs later inside Glide's load, outside
                            // this try.
                            val lutFilterTransform =
                                LutFilterTransform(
                                    assetHelper,
                                    item.path,
                                    sourceBitmapCopy
                                )
                            // The override keeps the output at the copy's full pixel size rather
                            // than letting Glide size it to the view.
                            Glide.with(context)
                                .asBitmap()
                                .load(sourceBitmapCopy)
                                .apply(
                                    RequestOptions()
                                        .override(
                                            sourceBitmapCopy.width,
                                            sourceBitmapCopy.height
                                        )
                                        .transform(
                                            object :
                                                BitmapTransformation() {
                                                override fun transform(
                                                    pool: BitmapPool,
                                                    toTransform: Bitmap,
                                                    outWidth: Int,
                                                    outHeight: Int
                                                ): Bitmap {
                                                    // The pool and output sizes are ignored; the result
                                                    // is whatever LutFilterTransform returns for the
                                                    // input bitmap.
                                                    return lutFilterTransform.transform(
                                                        toTransform
                                                    )
                                                }

                                                override fun updateDiskCacheKey(
                                                    messageDigest: MessageDigest
                                                ) {
                                                    // Because the key includes the current time, every
                                                    // request gets a different cache key. A result
                                                    // cached by an earlier bind therefore never matches.
                                                    val key =
                                                        "Filters_" + item.toolId + "_" + System.currentTimeMillis()
                                                    messageDigest.update(
                                                        key
                                                            .toByteArray(
                                                                Charsets.UTF_8
                                                            )
                                                    )
                                                }
                                            }
                                        )
                                )
                                .into(filterToolIcon)
                        } catch (e: Exception) {
                            // On failure the user sees a toast and the icon falls back to the
                            // unfiltered copy.
                            Toast.makeText(
                                context,
                                "Error while loading filters",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            e.printStackTrace()
                            filterToolIcon.setImageBitmap(sourceBitmapCopy)
                        }

                    }

                    // Each bind replaces the listener. The callback gets the tagged item, the
                    // position at click time, and the rewarded flag of the item captured at bind.
                    root.setOneClickPerDelayListener { view ->
                        val toolItem = view.tag as? FilterToolItem
                        if (toolItem != null) {
                            onToolClicked.invoke(
                                toolItem,
                                bindingAdapterPosition,
                                item.isRewarded
                            )
                        }
                    }

                    // The reward badge shows only for rewarded items that are neither selected nor
                    // new.
                    filterRewardToolIcon.visibility =
                        if (item.isRewarded && !item.isSelected && !item.isNew) View.VISIBLE else View.INVISIBLE

                }
            }
        }
    }


    inner class EmptyViewHolder(
        view: View
    ) : BaseViewHolder<FilterToolItem>(view) {
        /**
         * Empty entries have nothing to bind.
         */
        override fun bind(item: FilterToolItem) {
        }
    }

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_EMPTY = 0
    }
}

/**
 * This private top-level value is visible only in this file. Items count as the same when toolId
 * matches and are redrawn when equals reports a difference.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterToolItem>() {

    override fun areItemsTheSame(oldItem: FilterToolItem, newItem: FilterToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: FilterToolItem, newItem: FilterToolItem): Boolean {
        return oldItem == newItem
    }
}
