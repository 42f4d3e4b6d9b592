/*
 * Binds the item_reshape_tool layout: a root ConstraintLayout with two ImageViews and a TextView.
 * inflate creates and optionally attaches the tree, then bind looks up the three children in field
 * order and builds the binding only when each was found.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemReshapeToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView reshapeRewardToolIcon;

    @NonNull
    public final ImageView reshapeToolIcon;

    @NonNull
    public final TextView reshapeToolName;

    /**
     * Assigns without checks; the two ImageView parameters share a type, so their order is not
     * verified by the compiler.
     */
    public ItemReshapeToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView reshapeRewardToolIcon,
            @NonNull ImageView reshapeToolIcon, @NonNull TextView reshapeToolName) {
        this.rootView = rootView;
        this.reshapeRewardToolIcon = reshapeRewardToolIcon;
        this.reshapeToolIcon = reshapeToolIcon;
        this.reshapeToolName = reshapeToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReshapeToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; adding depends on attachToParent.
        View root = inflater.inflate(R.layout.item_reshape_tool, parent, false);
        // parent must be non-null when true; the root is attached before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemReshapeToolBinding bind(@NonNull View rootView) {
        // Set before each lookup; with reshapeToolIcon missing, one lookup passes and the
        // exception names R.id.reshapeToolIcon.
        int id;
        missingId: {
            id = R.id.reshapeRewardToolIcon;
            // A matching view of another class throws ClassCastException here.
            ImageView reshapeRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (reshapeRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.reshapeToolIcon;
            ImageView reshapeToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (reshapeToolIcon == null) {
                break missingId;
            }

            id = R.id.reshapeToolName;
            TextView reshapeToolName = ViewBindings.findChildViewById(rootView, id);
            if (reshapeToolName == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root is cast to ConstraintLayout.
            return new ItemReshapeToolBinding((ConstraintLayout) rootView, reshapeRewardToolIcon,
                    reshapeToolIcon, reshapeToolName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
