/*
 * Fills the grid with a fixed 500 cells, each showing the same empty-photo drawable, and is used
 * when the image query returns no rows. It shares the item layout and the Glide pipeline with
 * MediaGalleryAdapter, but it has no cursor and no listener.
 */
package com.telvivo.m2.ui.screen_main.gallery.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.telvivo.m2.R;
import com.telvivo.m2.ui.screen_main.gallery.GalleryViewHolderEmpty;

public final class MediaGalleryAdapterEmpty extends RecyclerView.Adapter<GalleryViewHolderEmpty> {

    public final Context context;
    public final int imgSize;

    public MediaGalleryAdapterEmpty(Context context, int imgSize) {
        this.context = context;
        this.imgSize = imgSize;
    }

    @NonNull
    @Override
    public GalleryViewHolderEmpty onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Unlike the real adapter, no click listener is passed to the holder.
        return new GalleryViewHolderEmpty(inflater.inflate(R.layout.item_gallery_image, parent, false), this.imgSize);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, and every position binds the same image.
        return 500;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolderEmpty holder, int position) {

        // A drawable resource is loaded instead of a file Uri, with the same crop, rounding,
        // placeholder and error images as the real cells.
        RequestBuilder<Drawable> request = Glide.with(context).load(R.drawable.ic_empty_photo);
        Transformation<Bitmap>[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        transformations[1] = new RoundedCorners(16);
        request.transform(transformations).apply((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).signature(new ObjectKey("")).placeholder(R.drawable.no_photo_512).error(R.drawable.ic_errorphoto).into(holder.getImageView());

    }
}
