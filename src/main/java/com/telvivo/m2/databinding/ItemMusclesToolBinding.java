/*
 * Binds the item_muscles_tool layout to final fields for its root and six children. inflate builds
 * the tree, attaches it when asked, and calls bind, which looks up the children in the
 * constructor's order and stops at the first absent one. That order lists the four ImageViews,
 * then the name, the root and the card.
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

public final class ItemMusclesToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView musclesRewardToolIcon;

    /**
     * A required child separate from the new and reward icons; bind fails if the layout lacks it.
     */
    @NonNull
    public final ImageView musclesToolActivatedIcon;

    @NonNull
    public final MaterialCardView musclesToolCardView;

    @NonNull
    public final ImageView musclesToolIcon;

    @NonNull
    public final TextView musclesToolName;

    @NonNull
    public final ImageView musclesToolNewIcon;

    /**
     * rootView comes sixth; the four leading ImageView parameters share a type, so a changed order
     * would compile and bind icons to the wrong fields.
     */
    public ItemMusclesToolBinding(@NonNull ImageView musclesRewardToolIcon, @NonNull ImageView musclesToolActivatedIcon,
            @NonNull ImageView musclesToolIcon, @NonNull ImageView musclesToolNewIcon, @NonNull TextView musclesToolName,
            @NonNull ConstraintLayout rootView, @NonNull MaterialCardView musclesToolCardView) {
        this.rootView = rootView;
        this.musclesRewardToolIcon = musclesRewardToolIcon;
        this.musclesToolActivatedIcon = musclesToolActivatedIcon;
        this.musclesToolCardView = musclesToolCardView;
        this.musclesToolIcon = musclesToolIcon;
        this.musclesToolName = musclesToolName;
        this.musclesToolNewIcon = musclesToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMusclesToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here.
        View root = inflater.inflate(R.layout.item_muscles_tool, parent, false);
        // A true flag needs a non-null parent; the root is attached before bind checks the
        // children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemMusclesToolBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup; with musclesToolNewIcon missing, three lookups
        // pass and the exception names R.id.musclesToolNewIcon.
        int id;
        missingId: {
            id = R.id.musclesRewardToolIcon;
            ImageView musclesRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (musclesRewardToolIcon == null) {
                break missingId;
            }

            // A matching view of another class throws ClassCastException at this assignment.
            id = R.id.musclesToolActivatedIcon;
            ImageView musclesToolActivatedIcon = ViewBindings.findChildViewById(rootView, id);
            if (musclesToolActivatedIcon == null) {
                break missingId;
            }

            id = R.id.musclesToolIcon;
            ImageView musclesToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (musclesToolIcon == null) {
                break missingId;
            }

            id = R.id.musclesToolNewIcon;
            ImageView musclesToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (musclesToolNewIcon == null) {
                break missingId;
            }

            // The name and card are looked up after the icons, following constructor order rather
            // than field order.
            id = R.id.musclesToolName;
            TextView musclesToolName = ViewBindings.findChildViewById(rootView, id);
            if (musclesToolName == null) {
                break missingId;
            }

            id = R.id.musclesToolCardView;
            MaterialCardView musclesToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (musclesToolCardView == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the root is cast to
            // ConstraintLayout.
            return new ItemMusclesToolBinding(musclesRewardToolIcon, musclesToolActivatedIcon,
                    musclesToolIcon, musclesToolNewIcon, musclesToolName,
                    (ConstraintLayout) rootView, musclesToolCardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
