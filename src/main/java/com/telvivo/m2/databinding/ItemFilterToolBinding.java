/*
 * Exposes the views of the item_filter_tool layout through final fields. inflate creates the tree,
 * attaches it if asked, and calls bind, which finds six children by id and passes them to the
 * constructor. The constructor takes the ImageViews first, then the name, the root and the card,
 * an order unlike the field order.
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

public final class ItemFilterToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView filterRewardToolIcon;

    @NonNull
    public final MaterialCardView filterToolCardView;

    @NonNull
    public final ImageView filterToolIcon;

    @NonNull
    public final TextView filterToolName;

    @NonNull
    public final ImageView filterToolNewIcon;

    @NonNull
    public final ImageView filterToolPremiumIcon;

    /**
     * rootView is the sixth parameter here, not the first; bind passes arguments in exactly this
     * order, and since four ImageViews share a type, swapping two would compile and bind the wrong
     * icons.
     */
    public ItemFilterToolBinding(@NonNull ImageView filterRewardToolIcon, @NonNull ImageView filterToolIcon,
            @NonNull ImageView filterToolNewIcon, @NonNull ImageView filterToolPremiumIcon,
            @NonNull TextView filterToolName, @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView filterToolCardView) {
        this.rootView = rootView;
        this.filterRewardToolIcon = filterRewardToolIcon;
        this.filterToolCardView = filterToolCardView;
        this.filterToolIcon = filterToolIcon;
        this.filterToolName = filterToolName;
        this.filterToolNewIcon = filterToolNewIcon;
        this.filterToolPremiumIcon = filterToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but the view is added only by the next step.
        View root = inflater.inflate(R.layout.item_filter_tool, parent, false);
        // parent must be non-null when attachToParent is true; adding precedes bind, so a failure
        // there leaves the root attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemFilterToolBinding bind(@NonNull View rootView) {
        // Carries the id of the latest lookup; with filterToolPremiumIcon missing, three lookups
        // pass and the message names filterToolPremiumIcon.
        int id;
        missingId: {
            id = R.id.filterRewardToolIcon;
            // Lookups run in constructor-parameter order, and the first absent view stops the
            // search.
            ImageView filterRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.filterToolIcon;
            ImageView filterToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterToolIcon == null) {
                break missingId;
            }

            // A view with this id of another class throws ClassCastException on assignment.
            id = R.id.filterToolNewIcon;
            ImageView filterToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterToolNewIcon == null) {
                break missingId;
            }

            id = R.id.filterToolPremiumIcon;
            ImageView filterToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterToolPremiumIcon == null) {
                break missingId;
            }

            id = R.id.filterToolName;
            TextView filterToolName = ViewBindings.findChildViewById(rootView, id);
            if (filterToolName == null) {
                break missingId;
            }

            id = R.id.filterToolCardView;
            MaterialCardView filterToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (filterToolCardView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeeded; the root is cast to ConstraintLayout.
            return new ItemFilterToolBinding(filterRewardToolIcon, filterToolIcon, filterToolNewIcon,
                    filterToolPremiumIcon, filterToolName, (ConstraintLayout) rootView,
                    filterToolCardView);
        }
        // getResourceName yields the package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
