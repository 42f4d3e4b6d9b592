/*
 * Binds one grid cell per cursor row to an image that Glide loads from a content Uri built from
 * that row's file path. Column positions are looked up once in the constructor. Each bind moves
 * the shared cursor to the cell's position before reading it, so the cursor must stay open while
 * the adapter is attached.
 */
package com.telvivo.m2.ui.screen_main.gallery.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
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
import com.telvivo.m2.ui.screen_main.gallery.GalleryItemClickListener;
import com.telvivo.m2.ui.screen_main.gallery.GalleryViewHolder;

import java.io.File;

public final class MediaGalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

    public final Context context;
    public final int imgSize;
    public final Cursor cursor;
    public final GalleryItemClickListener listener;
    public int addColumnIndex;
    public int modifColumnIndex;
    public int takenColumnIndex;
    public int fileColumnIndex;

    public MediaGalleryAdapter(Context context, int imgSize, Cursor cursor, GalleryItemClickListener listener) {
        this.context = context;
        this.imgSize = imgSize;
        this.cursor = cursor;
        this.listener = listener;
        // getColumnIndex gives -1 for a column missing from the projection; all four columns are
        // in the query built by GalleryAllFragment.
        this.fileColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        this.addColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
        this.takenColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
        this.modifColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
    }

    @NonNull
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GalleryViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false), this.imgSize, this.listener);
    }

    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Rows are read only after this move, because one cursor serves every cell.
        this.cursor.moveToPosition(position);
        Uri file;
        try {
            // The path is turned into a content Uri through the app's FileProvider authority.
            file = FileProvider.getUriForFile(context, "com.telvivo.m2.fileprovider", new File(this.cursor.getString(this.fileColumnIndex)));
        } catch (Exception e) {
            // Files outside the provider's paths get no usable Uri
            file = Uri.EMPTY;
        }
        // The dates change when the image is edited, so the cached thumbnail is refreshed
        String signature = "s" + this.cursor.getString(this.addColumnIndex) + this.cursor.getString(this.takenColumnIndex) + this.cursor.getString(this.modifColumnIndex);
        // The holder is given the same Uri that is loaded into its image view.
        holder.setUri(file);
        RequestBuilder<Drawable> request = Glide.with(context).load(file);
        // Centre crop runs before rounding, so corners of radius 16 px are cut from the already
        // cropped image.
        Transformation<Bitmap>[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        transformations[1] = new RoundedCorners(16);
        // With dates "100", "200" and "300" the cache key is "s100200300". The placeholder shows
        // while loading, and the error drawable shows when loading fails, including for Uri.EMPTY.
        request.transform(transformations).apply((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).signature(new ObjectKey(signature)).placeholder(R.drawable.no_photo_512).error(R.drawable.ic_errorphoto).into(holder.getImageView());

    }

    public int getItemCount() {
        // The count follows the cursor, so it stays fixed until a new cursor and a new adapter
        // arrive.
        return this.cursor.getCount();
    }
}
