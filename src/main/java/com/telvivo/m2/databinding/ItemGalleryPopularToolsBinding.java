package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.screen_main.gallery.PopularToolsView;

/**
 * Root and popularToolsView are both PopularToolsView. getRoot returns the one passed as rootView.
 */
public final class ItemGalleryPopularToolsBinding implements ViewBinding {
    @NonNull
    public final PopularToolsView rootView;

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

}
