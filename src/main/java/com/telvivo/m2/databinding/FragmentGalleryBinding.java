/*
 * Declares the data-binding base for the gallery screen: a ViewDataBinding holding final
 * references to a recycler view, a settings button and two message containers. Values arrive
 * through the constructor, which FragmentGalleryBindingImpl calls, and the base itself declares no
 * bind logic.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract, so instances come only through a subclass such as FragmentGalleryBindingImpl, which
 * forwards its arguments here.
 */
public abstract class FragmentGalleryBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout galleryNoAccessMessageContainer;

    @NonNull
    public final LinearLayout galleryNoItemsMessageContainer;

    @NonNull
    public final RecyclerView galleryRecyclerView;

    @NonNull
    public final MaterialButton gallerySettingsButton;

    public FragmentGalleryBinding(DataBindingComponent _bindingComponent, View _root,
            LinearLayout galleryNoAccessMessageContainer,
            LinearLayout galleryNoItemsMessageContainer,
            RecyclerView galleryRecyclerView,
            MaterialButton gallerySettingsButton) {
        // The third argument is the count of observable local fields; zero means no field
        // listeners are set up for this binding.
        super((Object) _bindingComponent, _root, 0);
        this.galleryNoAccessMessageContainer = galleryNoAccessMessageContainer;
        this.galleryNoItemsMessageContainer = galleryNoItemsMessageContainer;
        this.galleryRecyclerView = galleryRecyclerView;
        this.gallerySettingsButton = gallerySettingsButton;
    }

}
