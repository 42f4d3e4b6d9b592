/*
 * Feeds a RecyclerView with hair color tool items, diffing by tool id and choosing one of three
 * holders from each item's type. Regular holders draw a thumbnail through CustomGPUUtils for
 * enabled items, or a grayscale default hair thumbnail for disabled ones, and fall back to a
 * grayscale copy of sourceUri if that throws. Original and regular holders scale the selected card
 * up and send clicks to onToolClicked. The item sent is looked up at click time from the holder's
 * current adapter position.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemEmptyToolBinding
import com.telvivo.m2.databinding.ItemHairColorToolBinding
import com.telvivo.m2.databinding.ItemOriginalToolBinding
import com.telvivo.m2.model.items.HairColorToolType
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUUtils
import com.telvivo.m2.ui.items.HairColorToolItem
import java.security.MessageDigest

/**
 * Rows count as the same tool when toolId matches, and they are redrawn when the items are not
 * equal; DiffUtil decides this on each submitList.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HairColorToolItem>() {
    override fun areItemsTheSame(oldItem: HairColorToolItem, newItem: HairColorToolItem): Boolean {
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(oldItem: HairColorToolItem, newItem: HairColorToolItem): Boolean {
        return oldItem == newItem
    }
}

class HairColorToolsAdapter(
    private val assetHelper: AssetHelper,
    private val sourceUri: Uri,
    private val onToolClicked: (HairColorToolItem, position: Int, anyRewardedAdsWatched: Boolean) -> Unit,
) : ListAdapter<HairColorToolItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * With stable ids turned on, RecyclerView takes each row's identity from getItemId below,
     * which derives it from the item's hashCode.
     */
    init {
        setHasStableIds(true)
    }

    companion object {

        /**
         * Glide decodes at size by size pixels and then runs the transformations in order: first
         * desaturate, then center-crop into the square.
         */
        @JvmStatic
        fun loadGrayscaleImageWithGlide(
            bmp: Bitmap,
            context: Context,
            size: Int,
            imageView: ImageView
        ) {
            Glide.with(context)
                .load(bmp)
                .override(size, size)
                .transform(MultiTransformation(GrayscaleTransformation(), CenterCrop()))
                .into(imageView)
        }

    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return item.hashCode().toLong()
    }

    /**
     * The view type is the ordinal of the item's HairColorToolType, and onCreateViewHolder turns
     * it back into that same enum entry.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    /**
     * The cast holds for every holder this adapter creates, since all three extend
     * BaseViewHolder<Any>.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as BaseViewHolder<Any>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An ordinal outside the enum's range falls back to EMPTY rather than throwing.
        return when (HairColorToolType.entries.getOrElse(viewType) { HairColorToolType.EMPTY }) {
            HairColorToolType.ORIGINAL -> {
                val binding = ItemOriginalToolBinding.inflate(inflater, parent)
                OriginalViewHolder(binding)
            }

            HairColorToolType.REGULAR -> {
                // attachToParent is false because RecyclerView adds the item view to the list
                // itself.
                val binding = ItemHairColorToolBinding.inflate(inflater, parent, false)
                RegularViewHolder(binding)
            }

            HairColorToolType.EMPTY -> {
                val binding = ItemEmptyToolBinding.inflate(inflater, parent)
                EmptyViewHolder(binding.rootView)
            }

        }
    }

    inner class OriginalViewHolder(private val binding: ItemOriginalToolBinding) : BaseViewHolder<Any>(binding.rootView) {
        private val context = binding.rootView.context

        override fun bind(data: Any) {
            val item = data as HairColorToolItem

            val title = binding.originalToolName
            val card = binding.originalToolCardView

            title.setText(item.nameRes)

            val isSelected = item.isSelected
            val textColor = context.getColor(
                if (isSelected) R.color.primary_text_selected
                else R.color.primary_text
            )

            title.setTextColor(textColor)
            card.isSelected = isSelected

            // A selected card jumps to 115% scale with zero duration. Otherwise it returns to 100%
            // over 1 ms, so a recycled holder never keeps an old selection's size.
            val (targetScale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L

            val scaleX = ObjectAnimator.ofFloat(card, "scaleX", targetScale)
            val scaleY = ObjectAnimator.ofFloat(card, "scaleY", targetScale)
            scaleX.duration = duration
            scaleY.duration = duration

            AnimatorSet().apply {
                play(scaleX).with(scaleY)
                start()
            }

            // The listener reads bindingAdapterPosition when the click happens, so if rows have
            // moved since bind it still reports the current item. NO_POSITION means the holder is
            // no longer in the adapter, and the click is ignored. Disabled items clear the
            // listener so a recycled view cannot fire an earlier item's callback. The original
            // tool always reports false for the rewarded flag.
            if (item.isEnabled) {
                binding.rootView.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    onToolClicked(getItem(bindingAdapterPosition), bindingAdapterPosition, false)
                }
            } else {
                binding.rootView.setOnClickListener(null)
            }

        }
    }

    inner class RegularViewHolder(private val binding: ItemHairColorToolBinding) : BaseViewHolder<Any>(binding.rootView) {
        private val context = binding.rootView.context
        /**
         * The icon size is read once per holder. Glide uses it as the decode size for both
         * grayscale paths.
         */
        private val iconSize = context.resources.getDimensionPixelSize(R.dimen.tool_icon_size)


        override fun bind(data: Any) {
            val item = data as HairColorToolItem

            val iconSize = iconSize
            val assetHelper = assetHelper
            val icon = binding.hairColorToolIcon
            val title = binding.hairColorToolName
            val card = binding.hairColorToolCardView

            // The foreground and background are set on every bind, so a reused view always starts
            // from the same look.
            icon.foreground = ContextCompat.getDrawable(context, R.drawable.icon_foreground_tool)
            binding.root.setBackgroundColor(context.getColor(R.color.tool_background))


            try {
                // Enabled items get a thumbnail built by CustomGPUUtils from the item's paths and
                // filter, with rotation reset to 0. Disabled items show the asset pack's default
                // hair thumbnail through the grayscale Glide path. An exception from either branch
                // lands in the catch below.
                if (item.isEnabled) {
                    val blankBitmap = CustomGPUUtils.createHairThumbnail(
                        assetHelper, item.extraPaths, item.path, item.originalFilter
                    )
                    icon.setImageBitmap(blankBitmap)
                    icon.rotation = 0f
                } else {
                    val bitmap = assetHelper.loadBitmap(
                        AssetCategory.ASSET_PACK_HAIR, "hair/default_hair_thumbnail.png"
                    )
                    loadGrayscaleImageWithGlide(bitmap, context, iconSize, icon)
                }
            } catch (e: Exception) {
                // A short toast is shown and the stack trace is printed before the fallback image
                // loads.
                Toast.makeText(context, "Error while loading background", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
                // Fall back to a grayscale preview of the source image
                Glide.with(context)
                    .load(sourceUri)
                    .override(iconSize, iconSize)
                    .transform(MultiTransformation(GrayscaleTransformation(), CenterCrop()))
                    .into(icon)
            }

            val titleRes = item.nameRes
            val isRewarded = item.isRewarded
            val isSelected = item.isSelected

            title.setText(titleRes)

            val textColor = context.getColor(
                if (isSelected) R.color.primary_text_selected
                else R.color.primary_text
            )

            title.setTextColor(textColor)
            card.isSelected = isSelected

            val (targetScale, duration) = if (isSelected) 1.15f to 0L else 1f to 1L

            val scaleX = ObjectAnimator.ofFloat(card, "scaleX", targetScale)
            val scaleY = ObjectAnimator.ofFloat(card, "scaleY", targetScale)
            scaleX.duration = duration
            scaleY.duration = duration

            AnimatorSet().apply {
                play(scaleX).with(scaleY)
                start()
            }

            if (item.isEnabled) {
                binding.root.setOneClickPerDelayListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOneClickPerDelayListener
                    // The item and position come from the click moment, while the third argument
                    // is the rewarded flag of the item that was bound.
                    onToolClicked(getItem(bindingAdapterPosition), bindingAdapterPosition, item.isRewarded)
                }
            } else {
                binding.root.setOnClickListener(null)
            }

            // The reward badge shows only on rewarded tools that are not selected. INVISIBLE keeps
            // the badge's space in the layout.
            val rewardedVisibility = if (isRewarded && !isSelected) View.VISIBLE else View.INVISIBLE
            binding.hairColorRewardToolIcon.visibility = rewardedVisibility

            // The premium badge needs isPremium and not isRewarded, while the reward badge needs
            // isRewarded, so the two badges are never visible together.
            val premiumVisibility = if (item.isPremium && !isRewarded) View.VISIBLE else View.INVISIBLE
            binding.hairColorToolPremiumIcon.visibility = premiumVisibility
        }
    }

    /**
     * Empty rows display their inflated layout as is; bind sets no views.
     */
    inner class EmptyViewHolder(private val view: View) : BaseViewHolder<Any>(view) {
        override fun bind(data: Any) {
            val item = data as HairColorToolItem
        }
    }

    /**
     * Redraws the input at its own width and height into a pooled bitmap through a color matrix
     * with saturation 0, which strips all color. If the input has no config, ARGB_8888 is used.
     */
    class GrayscaleTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val result = pool[toTransform.width, toTransform.height, toTransform.config
                ?: Bitmap.Config.ARGB_8888]
            val paint = Paint()
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            val canvas = Canvas(result)
            canvas.drawBitmap(toTransform, 0f, 0f, paint)
            return result
        }

        /**
         * The transformation has no parameters, so a fixed string is enough to give Glide's disk
         * cache a key for it.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("grayscaleTransformation".toByteArray())
        }
    }
}
