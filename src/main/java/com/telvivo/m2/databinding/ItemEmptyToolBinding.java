/*
 * Wraps the item_empty_tool layout, whose only bound view is its root ConstraintLayout, so no
 * child lookups are made.
 */
package com.telvivo.m2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvivo.m2.R;

public final class ItemEmptyToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ItemEmptyToolBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty_tool, parent, false);
        // Guards the constructor against a null root, failing with the message rootView instead of
        // leaving a null field.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException here if the layout's top view is not a ConstraintLayout.
        return new ItemEmptyToolBinding((ConstraintLayout) root);
    }

    /**
     * Inflates through the two-argument form, then adds the root to the parent when asked.
     */
    @NonNull
    public static ItemEmptyToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemEmptyToolBinding binding = inflate(inflater, parent);
        // Needs a non-null parent when true; the root is attached only after the binding exists.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
