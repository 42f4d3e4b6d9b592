/*
 * Connects the item_main_tool layout to typed fields for its root and four children. inflate
 * builds the tree, optionally adds it to parent, then calls bind, which checks the children in
 * field order and creates the binding only when every one exists.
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

public final class ItemMainToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Separate from mainToolNewIcon; both are required children with their own ids.
     */
    @NonNull
    public final ImageView mainToolHasNewContentIcon;

    @NonNull
    public final ImageView mainToolIcon;

    @NonNull
    public final TextView mainToolName;

    @NonNull
    public final ImageView mainToolNewIcon;

    /**
     * Assigns without checks; with three ImageView parameters, the compiler cannot catch a mix-up
     * in their order.
     */
    public ItemMainToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView mainToolHasNewContentIcon, @NonNull ImageView mainToolIcon,
            @NonNull TextView mainToolName, @NonNull ImageView mainToolNewIcon) {
        this.rootView = rootView;
        this.mainToolHasNewContentIcon = mainToolHasNewContentIcon;
        this.mainToolIcon = mainToolIcon;
        this.mainToolName = mainToolName;
        this.mainToolNewIcon = mainToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; adding waits for attachToParent.
        View root = inflater.inflate(R.layout.item_main_tool, parent, false);
        // Needs a non-null parent when true; the root is attached before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemMainToolBinding bind(@NonNull View rootView) {
        // Set before each lookup; if only mainToolNewIcon is missing, three lookups pass and id
        // stays R.id.mainToolNewIcon for the message.
        int id;
        missingId: {
            id = R.id.mainToolHasNewContentIcon;
            // A view with a matching id but another class throws ClassCastException here.
            ImageView mainToolHasNewContentIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainToolHasNewContentIcon == null) {
                break missingId;
            }

            id = R.id.mainToolIcon;
            ImageView mainToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainToolIcon == null) {
                break missingId;
            }

            id = R.id.mainToolName;
            TextView mainToolName = ViewBindings.findChildViewById(rootView, id);
            if (mainToolName == null) {
                break missingId;
            }

            id = R.id.mainToolNewIcon;
            ImageView mainToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainToolNewIcon == null) {
                break missingId;
            }

            // Reached only when all four lookups returned a view.
            return new ItemMainToolBinding((ConstraintLayout) rootView, mainToolHasNewContentIcon,
                    mainToolIcon, mainToolName, mainToolNewIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
