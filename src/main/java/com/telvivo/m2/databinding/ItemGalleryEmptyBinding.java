/*
 * Binds the item_gallery_empty layout, whose top view is itself the ImageView, so no child lookup
 * is needed.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;

public final class ItemGalleryEmptyBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    /**
     * Refers to the same object as rootView.
     */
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

    @NonNull
    public static ItemGalleryEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gallery_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryEmptyBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at runtime, so this check gives a null argument a
        // named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's top view is not an ImageView.
        ImageView galleryEmptyIcon = (ImageView) rootView;
        return new ItemGalleryEmptyBinding((ImageView) rootView, galleryEmptyIcon);
    }
}
