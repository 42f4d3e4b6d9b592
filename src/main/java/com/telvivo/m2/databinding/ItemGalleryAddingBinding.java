/*
 * Binds the item_gallery_adding layout, whose root ConstraintLayout holds one required child,
 * galleryAddingLayout. inflate builds and optionally attaches the tree, then bind finds that child
 * and throws if it is absent.
 */
package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemGalleryAddingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout nested under the root; it is a different view from rootView.
     */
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

    @NonNull
    public static ItemGalleryAddingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gallery_adding, parent, false);
        // Needs a non-null parent when true; attaching comes before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemGalleryAddingBinding bind(@NonNull View rootView) {
        // Only one lookup can fail, so after a break id is always R.id.galleryAddingLayout.
        int id;
        missingId: {
            id = R.id.galleryAddingLayout;
            ConstraintLayout galleryAddingLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryAddingLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
            return new ItemGalleryAddingBinding((ConstraintLayout) rootView, galleryAddingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
