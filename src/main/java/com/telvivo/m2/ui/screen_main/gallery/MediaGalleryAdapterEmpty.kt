/*
 * Placeholder adapter that shows a fixed 500 empty cells, each sized by imgSize and drawn through
 * Glide as a center-cropped, rounded empty rectangle.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.telvivo.m2.R

class MediaGalleryAdapterEmpty(val context: Context, val imgSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Fake adapter.
    // Works on the principle of placeholders.

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_image_empty, parent, false)
        // viewType is ignored, so every position gets the empty holder.
        return GalleryViewHolderEmpty(view, imgSize)
    }

    /**
     * Fixed count, not tied to any data.
     */
    override fun getItemCount(): Int = 500

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates GalleryViewHolderEmpty; any other
        // holder type would throw ClassCastException.
        holder as GalleryViewHolderEmpty
        holder.apply {
            // Cropping runs before rounding, so the 16-pixel corners apply to the cropped image;
            // the placeholder shows while loading and the error drawable if loading fails.
            Glide.with(context)
                .load(R.drawable.empty_rect)
                .transform(CenterCrop(), RoundedCorners(16))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .signature(ObjectKey(""))
                .placeholder(R.drawable.no_photo_512)
                .error(R.drawable.ic_errorphoto)
                .into(imageView)
        }
    }

}
