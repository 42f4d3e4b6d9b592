package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root and galleryAddingLayout are both ConstraintLayout. The binding keeps them as separate
 * references, exactly as passed.
 */
public final class ItemGalleryAddingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout galleryAddingLayout;

    public ItemGalleryAddingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout galleryAddingLayout) {
        this.rootView = rootView;
        this.galleryAddingLayout = galleryAddingLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
