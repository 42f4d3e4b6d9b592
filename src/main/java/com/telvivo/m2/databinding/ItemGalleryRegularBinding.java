/*
 * Binds the item_gallery_regular layout, whose root is an ImageView shared by both fields.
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

public final class ItemGalleryRegularBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    /**
     * Not a child lookup: this is rootView under a second name.
     */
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

    @NonNull
    public static ItemGalleryRegularBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is left to attachToParent.
        View root = inflater.inflate(R.layout.item_gallery_regular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryRegularBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass both casts and end up in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the top view is another class.
        ImageView galleryRegularIcon = (ImageView) rootView;
        return new ItemGalleryRegularBinding((ImageView) rootView, galleryRegularIcon);
    }
}
