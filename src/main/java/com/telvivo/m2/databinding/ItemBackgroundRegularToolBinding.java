/*
 * Gives typed, final references to the views of the item_background_regular_tool layout. inflate
 * builds the tree without attaching it, optionally adds it to parent, then passes it to bind. bind
 * looks up five children in a fixed order and builds the object only once all are found, so a
 * binding it returns has no null field.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemBackgroundRegularToolBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts the root to ConstraintLayout, so the
     * layout must keep that type at its top.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundRegularRewardToolIcon;

    @NonNull
    public final MaterialCardView backgroundRegularToolCardView;

    @NonNull
    public final ImageView backgroundRegularToolIcon;

    @NonNull
    public final TextView backgroundRegularToolName;

    @NonNull
    public final ImageView backgroundToolNewIcon;

    /**
     * Stores the six views without checking them; bind is the path that ensures they are non-null
     * and belong to one tree.
     */
    public ItemBackgroundRegularToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundRegularRewardToolIcon,
            @NonNull MaterialCardView backgroundRegularToolCardView, @NonNull ImageView backgroundRegularToolIcon,
            @NonNull TextView backgroundRegularToolName, @NonNull ImageView backgroundToolNewIcon) {
        this.rootView = rootView;
        this.backgroundRegularRewardToolIcon = backgroundRegularRewardToolIcon;
        this.backgroundRegularToolCardView = backgroundRegularToolCardView;
        this.backgroundRegularToolIcon = backgroundRegularToolIcon;
        this.backgroundRegularToolName = backgroundRegularToolName;
        this.backgroundToolNewIcon = backgroundToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackgroundRegularToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent with attachToRoot false lets the inflater build layout params for
        // parent without adding the view yet.
        View root = inflater.inflate(R.layout.item_background_regular_tool, parent, false);
        // When attachToParent is true, parent must be non-null; the root is added before bind
        // runs, so if bind throws the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemBackgroundRegularToolBinding bind(@NonNull View rootView) {
        // Updated before each lookup so a break leaves it naming the child that failed: if only
        // backgroundRegularToolIcon is absent, the first two lookups pass and id ends as
        // R.id.backgroundRegularToolIcon.
        int id;
        missingId: {
            id = R.id.backgroundRegularRewardToolIcon;
            // The result type is inferred from the variable, so a view with this id but another
            // class fails with ClassCastException here rather than returning null.
            ImageView backgroundRegularRewardToolIcon = ViewBindings.findChildViewById(rootView,
                    id);
            if (backgroundRegularRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.backgroundRegularToolCardView;
            MaterialCardView backgroundRegularToolCardView = ViewBindings.findChildViewById(rootView,
                    id);
            if (backgroundRegularToolCardView == null) {
                break missingId;
            }

            id = R.id.backgroundRegularToolIcon;
            ImageView backgroundRegularToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRegularToolIcon == null) {
                break missingId;
            }

            id = R.id.backgroundRegularToolName;
            TextView backgroundRegularToolName = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRegularToolName == null) {
                break missingId;
            }

            id = R.id.backgroundToolNewIcon;
            ImageView backgroundToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (backgroundToolNewIcon == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view.
            return new ItemBackgroundRegularToolBinding((ConstraintLayout) rootView,
                    backgroundRegularRewardToolIcon, backgroundRegularToolCardView,
                    backgroundRegularToolIcon, backgroundRegularToolName, backgroundToolNewIcon);
        }
        // getResourceName returns the package:id/entry form, so the message ends with, for
        // example, :id/backgroundRegularToolIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
