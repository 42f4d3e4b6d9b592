/*
 * Binds the item_gallery_popular_tools layout, whose top view is a PopularToolsView; the binding
 * exposes it under two names.
 */
package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.screen_main.gallery.PopularToolsView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;

public final class ItemGalleryPopularToolsBinding implements ViewBinding {
    @NonNull
    public final PopularToolsView rootView;

    /**
     * Same object as rootView, since bind casts the root for both fields.
     */
    @NonNull
    public final PopularToolsView popularToolsView;

    public ItemGalleryPopularToolsBinding(@NonNull PopularToolsView rootView,
            @NonNull PopularToolsView popularToolsView) {
        this.rootView = rootView;
        this.popularToolsView = popularToolsView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGalleryPopularToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null; the root is added before bind
        // runs.
        View root = inflater.inflate(R.layout.item_gallery_popular_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryPopularToolsBinding bind(@NonNull View rootView) {
        // Turns a null argument into a NullPointerException naming rootView, as the annotation is
        // not checked at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the top view is not a PopularToolsView.
        PopularToolsView popularToolsView = (PopularToolsView) rootView;
        return new ItemGalleryPopularToolsBinding((PopularToolsView) rootView, popularToolsView);
    }
}
