package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself an ImageView, so getRoot hands back an image view rather than a container.
 */
public final class ItemGalleryEmptyBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView galleryEmptyIcon;

    public ItemGalleryEmptyBinding(@NonNull ImageView rootView, @NonNull ImageView galleryEmptyIcon) {
        this.rootView = rootView;
        this.galleryEmptyIcon = galleryEmptyIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
