package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * As in the empty gallery item, the root is an ImageView, so getRoot returns an image view.
 */
public final class ItemGalleryRegularBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView galleryRegularIcon;

    public ItemGalleryRegularBinding(@NonNull ImageView rootView, @NonNull ImageView galleryRegularIcon) {
        this.rootView = rootView;
        this.galleryRegularIcon = galleryRegularIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
