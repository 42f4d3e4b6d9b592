/*
 * Holds typed views for the item_reshape_expandable_tool layout: the root and a nested
 * ConstraintLayout, three ImageViews, a TextView and a LinearLayout. inflate builds the tree,
 * attaches it when asked and calls bind, which resolves the six children by id in field order. The
 * binding is built only when all six are present.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemReshapeExpandableToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout child distinct from rootView; bind finds it by id.
     */
    @NonNull
    public final ConstraintLayout reshapeExpandableInstrumentsItem;

    @NonNull
    public final ImageView reshapeFirstToolIcon;

    @NonNull
    public final ImageView reshapeRewardToolIcon;

    @NonNull
    public final ImageView reshapeSecondToolIcon;

    @NonNull
    public final TextView reshapeToolName;

    /**
     * Typed as LinearLayout, so the layout must declare this id on a LinearLayout or bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout reshapeToolsLayout;

    /**
     * Stores the views as given; three ImageView parameters can be swapped without a compile
     * error.
     */
    public ItemReshapeExpandableToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout reshapeExpandableInstrumentsItem,
            @NonNull ImageView reshapeFirstToolIcon, @NonNull ImageView reshapeRewardToolIcon,
            @NonNull ImageView reshapeSecondToolIcon, @NonNull TextView reshapeToolName,
            @NonNull LinearLayout reshapeToolsLayout) {
        this.rootView = rootView;
        this.reshapeExpandableInstrumentsItem = reshapeExpandableInstrumentsItem;
        this.reshapeFirstToolIcon = reshapeFirstToolIcon;
        this.reshapeRewardToolIcon = reshapeRewardToolIcon;
        this.reshapeSecondToolIcon = reshapeSecondToolIcon;
        this.reshapeToolName = reshapeToolName;
        this.reshapeToolsLayout = reshapeToolsLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReshapeExpandableToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params; the view is not added yet.
        View root = inflater.inflate(R.layout.item_reshape_expandable_tool, parent, false);
        // A true flag needs a non-null parent; the root is attached before bind, so it remains in
        // parent if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemReshapeExpandableToolBinding bind(@NonNull View rootView) {
        // Updated before each lookup; if reshapeSecondToolIcon is missing, three lookups pass and
        // id ends as R.id.reshapeSecondToolIcon.
        int id;
        missingId: {
            id = R.id.reshapeExpandableInstrumentsItem;
            // Looked up first, so a layout missing several of these views reports this one before
            // the rest.
            ConstraintLayout reshapeExpandableInstrumentsItem = ViewBindings.findChildViewById(rootView,
                    id);
            if (reshapeExpandableInstrumentsItem == null) {
                break missingId;
            }

            id = R.id.reshapeFirstToolIcon;
            ImageView reshapeFirstToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (reshapeFirstToolIcon == null) {
                break missingId;
            }

            id = R.id.reshapeRewardToolIcon;
            ImageView reshapeRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (reshapeRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.reshapeSecondToolIcon;
            ImageView reshapeSecondToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (reshapeSecondToolIcon == null) {
                break missingId;
            }

            id = R.id.reshapeToolName;
            TextView reshapeToolName = ViewBindings.findChildViewById(rootView, id);
            if (reshapeToolName == null) {
                break missingId;
            }

            id = R.id.reshapeToolsLayout;
            LinearLayout reshapeToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (reshapeToolsLayout == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views; the root is cast to
            // ConstraintLayout.
            return new ItemReshapeExpandableToolBinding((ConstraintLayout) rootView,
                    reshapeExpandableInstrumentsItem, reshapeFirstToolIcon, reshapeRewardToolIcon,
                    reshapeSecondToolIcon, reshapeToolName, reshapeToolsLayout);
        }
        // Only a break reaches this; getResourceName supplies the package:id/entry text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
