/*
 * Holds typed references to the item_body_tool layout: a ConstraintLayout root and four children,
 * three ImageViews and one TextView. inflate creates the view without attaching it, adds it to the
 * parent only when requested, and passes it to bind. bind finds the children in order and throws,
 * naming the first absent id.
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

public final class ItemBodyToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bodyRewardToolIcon;

    @NonNull
    public final ImageView bodyToolIcon;

    @NonNull
    public final TextView bodyToolName;

    @NonNull
    public final ImageView bodyToolNewIcon;

    /**
     * Assigns the given views without checks; bind is the path that verifies each one exists
     * before calling this.
     */
    public ItemBodyToolBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView bodyRewardToolIcon,
        @NonNull ImageView bodyToolIcon,
        @NonNull TextView bodyToolName,
        @NonNull ImageView bodyToolNewIcon
    ) {
        this.rootView = rootView;
        this.bodyRewardToolIcon = bodyRewardToolIcon;
        this.bodyToolIcon = bodyToolIcon;
        this.bodyToolName = bodyToolName;
        this.bodyToolNewIcon = bodyToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBodyToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout's own root rather than the parent,
        // which the ConstraintLayout cast in bind depends on.
        View root = inflater.inflate(R.layout.item_body_tool, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemBodyToolBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is bodyRewardToolIcon, bodyToolIcon, bodyToolName, bodyToolNewIcon. With
        // both bodyToolIcon and bodyToolNewIcon missing, id holds R.id.bodyToolIcon at the break
        // and only that name is reported.
        missingId: {
            id = R.id.bodyRewardToolIcon;
            ImageView bodyRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (bodyRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.bodyToolIcon;
            ImageView bodyToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolIcon == null) {
                break missingId;
            }

            id = R.id.bodyToolName;
            TextView bodyToolName = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolName == null) {
                break missingId;
            }

            id = R.id.bodyToolNewIcon;
            ImageView bodyToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolNewIcon == null) {
                break missingId;
            }

            return new ItemBodyToolBinding((ConstraintLayout) rootView, bodyRewardToolIcon,
                    bodyToolIcon, bodyToolName, bodyToolNewIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
