/*
 * Feeds a paged gallery grid of GalleryItem values into four kinds of row: an adding tile, an
 * empty placeholder, a popular-tools strip and regular media thumbnails. getItemViewType maps each
 * item's subtype to a view-type constant. onCreateViewHolder then inflates the matching binding
 * with the fixed itemSize height, and onBindViewHolder hands the item to that holder's bind. The
 * popular-tools row at position 0 is the exception: it is filled from popularToolsConfig and the
 * shared onPopularToolsCallback, not from its item. Taps on adding and regular tiles send the
 * tapped GalleryItem to onItemClicked.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemGalleryAddingBinding
import com.telvivo.m2.databinding.ItemGalleryEmptyBinding
import com.telvivo.m2.databinding.ItemGalleryPopularToolsBinding
import com.telvivo.m2.databinding.ItemGalleryRegularBinding
import com.telvivo.m2.remote_config.PopularToolsConfig
import com.telvivo.m2.resources.PopularToolItem
import com.telvivo.m2.ui.items.GalleryItem
import unnamed.dp

class MediaGalleryAdapter(
    val itemSize: Int,
    val onPopularToolsCallback: (PopularToolItem) -> Unit,
    val onItemClicked: (GalleryItem) -> Unit,
) : PagingDataAdapter<GalleryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * These are the view-type ids that getItemViewType returns and onCreateViewHolder switches on;
     * EMPTY is also the fallback for unmatched or null items.
     */
    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_ADDING = 1
        const val VIEW_TYPE_POPULAR_TOOLS = 2
        const val VIEW_TYPE_REGULAR = 3
    }

    /**
     * This is read each time the popular-tools row at position 0 is bound. Assigning it does not
     * rebind anything, so the row shows a new value only after that position is bound again; while
     * it is null, the row's view is left as it was.
     */
    var popularToolsConfig: PopularToolsConfig? = null

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a paging placeholder that has not loaded yet, which falls to
        // else and gets the empty cell.
        return when (getItem(position)) {
            is GalleryItem.AddingItem -> VIEW_TYPE_ADDING
            is GalleryItem.EmptyItem -> VIEW_TYPE_EMPTY
            is GalleryItem.PopularToolsItem -> VIEW_TYPE_POPULAR_TOOLS
            is GalleryItem.RegularItem -> VIEW_TYPE_REGULAR
            else -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * Every tile except the popular-tools strip has its height forced to itemSize; any view type
     * not listed, REGULAR included, builds a regular thumbnail holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ADDING -> AddingItemViewHolder(
                itemSize,
                ItemGalleryAddingBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_EMPTY -> EmptyItemViewHolder(
                itemSize,
                ItemGalleryEmptyBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_POPULAR_TOOLS -> PopularToolsViewHolder(
                ItemGalleryPopularToolsBinding.inflate(inflater, parent, false)
            )

            else -> RegularItemViewHolder(
                itemSize,
                ItemGalleryRegularBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is an unchecked cast; every holder built by onCreateViewHolder extends
        // BaseViewHolder<GalleryItem>.
        val viewHolder = holder as BaseViewHolder<GalleryItem>
        // Hides the row whenever the whole list has at most one item: itemCount 1 hides that sole
        // row, while itemCount 2 shows both. It is reapplied on every bind because holders are
        // recycled.
        viewHolder.itemView.isGone = itemCount <= 1
        // The first position holds the popular tools row, which is driven by the config instead of an item
        if (position == 0 && viewHolder is PopularToolsViewHolder) {
            val config = popularToolsConfig
            if (config != null) {
                viewHolder.binding.popularToolsView.also { view ->
                    if (view.listener == null) {
                        view.listener = onPopularToolsCallback
                    }
                    view.setPopularToolsConfig(config)
                }
            }

            // Returning here skips bind, so a PopularToolsItem's own data is never used for this
            // row.
            return
        }

        // A null placeholder leaves the holder showing whatever it last bound.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    inner class AddingItemViewHolder(
        height: Int,
        val binding: ItemGalleryAddingBinding,
    ) : BaseViewHolder<GalleryItem>(binding.root) {

        val context: Context = binding.root.context

        init {
            binding.root.apply {
                // The tile height is set once at creation, and recycled holders keep it.
                this.layoutParams.height = height
                requestLayout()
                setOneClickPerDelayListener {
                    // Looks the item up at tap time rather than bind time, so a moved row reports
                    // its current item; NO_POSITION during removal, or a null placeholder, makes
                    // the tap do nothing.
                    val item = bindingAdapterPosition
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { getItem(it) }
                    if (item != null) {
                        onItemClicked(item)
                    }
                }
            }
        }

        override fun bind(item: GalleryItem) {
            binding.apply {
                // The border is drawn as the foreground so it sits over the tile's content.
                galleryAddingLayout.foreground =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.shape_rectangle_square_corners_16_border_dark_darkish_4
                    )
                root.setBackgroundColor(context.getColor(R.color.neutral_900))
            }
        }
    }

    inner class EmptyItemViewHolder(
        height: Int,
        val binding: ItemGalleryEmptyBinding,
    ) : BaseViewHolder<GalleryItem>(binding.root) {

        val context: Context = binding.root.context

        init {
            binding.root.apply {
                this.layoutParams.height = height
                requestLayout()
                // Taps on the empty cell have no effect, since the attached listener does nothing.
                this.isClickable = false
                this.setOnClickListener { }
            }
        }

        @SuppressLint("CheckResult")
        override fun bind(item: GalleryItem) {
            // Loads the bundled empty-state drawable with the same center crop and 4dp rounding as
            // the regular thumbnails, and also uses it as the placeholder and error image.
            Glide
                .with(context)
                .load(R.drawable.ic_instagram_body_empty)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(4f.dp),
                    ),
                )
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .signature(ObjectKey(""))
                .placeholder(R.drawable.ic_instagram_body_empty)
                .error(R.drawable.ic_instagram_body_empty)
                .into(binding.galleryEmptyIcon)
        }
    }

    inner class PopularToolsViewHolder(
        val binding: ItemGalleryPopularToolsBinding
    ) : BaseViewHolder<GalleryItem>(binding.root) {

        init {
            // The tools listener is wired once per holder; bind stays empty because
            // onBindViewHolder fills this row from popularToolsConfig.
            binding.popularToolsView.listener = onPopularToolsCallback
        }

        override fun bind(item: GalleryItem) {
        }
    }

    inner class RegularItemViewHolder(
        height: Int,
        val binding: ItemGalleryRegularBinding,
    ) : BaseViewHolder<GalleryItem>(binding.root) {

        val context: Context = binding.root.context

        init {
            binding.root.apply {
                this.layoutParams.height = height
                requestLayout()
            }
        }

        @SuppressLint("CheckResult")
        override fun bind(item: GalleryItem) {
            (item as? GalleryItem.RegularItem)?.let { galleryItem ->
                val signatureKey =
                    "s${galleryItem.dateAdded}${galleryItem.dateTaken}${galleryItem.dateModified}"
                // The signature key joins the three dates; for example, dateAdded 10, dateTaken 20
                // and dateModified 30 give "s102030". A change to any date therefore fetches the
                // thumbnail again instead of serving the cached one. The old click listener is
                // cleared so a recycled row cannot open the previous item before this load
                // settles.
                binding.root.setOnClickListener(null)
                Glide.with(context)
                    .load(galleryItem.uri)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(4f.dp),
                        ),
                    )
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .signature(ObjectKey(signatureKey))
                    .placeholder(R.drawable.ic_image)
                    .listener(object : RequestListener<Drawable> {
                        // Returning true tells Glide the listener has handled the result, so Glide
                        // does not update the target itself. The fallback icon is set here, and
                        // the tile becomes clickable even without a thumbnail.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.apply {
                                galleryRegularIcon.setImageResource(R.drawable.ic_image)
                                this.root.setOneClickPerDelayListener {
                                    onItemClicked(item)
                                }
                            }

                            return true
                        }

                        // This also sets the drawable by hand, since returning true stops Glide
                        // from applying it, and re-enables taps for the loaded item.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.apply {
                                galleryRegularIcon.setImageDrawable(resource)
                                this.root.setOneClickPerDelayListener {
                                    onItemClicked(item)
                                }
                            }

                            return true
                        }
                    })
                    .into(binding.galleryRegularIcon)
            }

        }
    }
}
