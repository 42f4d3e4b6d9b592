/*
 * Provides typed views for the item_regular_group_tool layout: a root ConstraintLayout, an icon, a
 * nested ConstraintLayout and a name. inflate builds and optionally attaches the tree, then bind
 * finds the three children in field order and constructs the binding only when none is missing.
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

public final class ItemRegularGroupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView regularGroupHasNewContentIcon;

    /**
     * A nested ConstraintLayout, a different view from rootView, found by id beneath it.
     */
    @NonNull
    public final ConstraintLayout regularGroupToolBackground;

    @NonNull
    public final TextView regularGroupToolName;

    /**
     * Assigns the views unchecked; bind is where their presence is verified.
     */
    public ItemRegularGroupToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView regularGroupHasNewContentIcon,
            @NonNull ConstraintLayout regularGroupToolBackground, @NonNull TextView regularGroupToolName) {
        this.rootView = rootView;
        this.regularGroupHasNewContentIcon = regularGroupHasNewContentIcon;
        this.regularGroupToolBackground = regularGroupToolBackground;
        this.regularGroupToolName = regularGroupToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRegularGroupToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but with attachToRoot false gives parent's layout params without
        // adding the view.
        View root = inflater.inflate(R.layout.item_regular_group_tool, parent, false);
        // Needs a non-null parent when true; the root is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemRegularGroupToolBinding bind(@NonNull View rootView) {
        // Set before each lookup; with regularGroupToolBackground missing, the first lookup passes
        // and the throw names R.id.regularGroupToolBackground.
        int id;
        missingId: {
            id = R.id.regularGroupHasNewContentIcon;
            ImageView regularGroupHasNewContentIcon = ViewBindings.findChildViewById(rootView, id);
            if (regularGroupHasNewContentIcon == null) {
                break missingId;
            }

            id = R.id.regularGroupToolBackground;
            // A view with this id that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout regularGroupToolBackground = ViewBindings.findChildViewById(rootView,
                    id);
            if (regularGroupToolBackground == null) {
                break missingId;
            }

            id = R.id.regularGroupToolName;
            TextView regularGroupToolName = ViewBindings.findChildViewById(rootView, id);
            if (regularGroupToolName == null) {
                break missingId;
            }

            // Reached only if all three lookups succeeded.
            return new ItemRegularGroupToolBinding((ConstraintLayout) rootView,
                    regularGroupHasNewContentIcon, regularGroupToolBackground,
                    regularGroupToolName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
