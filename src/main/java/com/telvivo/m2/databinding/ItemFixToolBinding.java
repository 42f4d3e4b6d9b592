/*
 * Maps the item_fix_tool layout onto typed fields: a root ConstraintLayout, four ImageViews and a
 * TextView. inflate makes the tree and passes it to bind, which searches for five children in
 * field order and constructs the binding only if none is missing.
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

public final class ItemFixToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Like the other children, it is resolved by id under the root, so renaming its id in the
     * layout breaks bind.
     */
    @NonNull
    public final ImageView fixToolActivatedIcon;

    @NonNull
    public final ImageView fixToolIcon;

    @NonNull
    public final TextView fixToolName;

    @NonNull
    public final ImageView fixToolNewIcon;

    @NonNull
    public final ImageView fixToolRewardIcon;

    /**
     * No validation; with four ImageView parameters, mistakes in argument order compile silently.
     */
    public ItemFixToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fixToolActivatedIcon,
            @NonNull ImageView fixToolIcon, @NonNull TextView fixToolName, @NonNull ImageView fixToolNewIcon,
            @NonNull ImageView fixToolRewardIcon) {
        this.rootView = rootView;
        this.fixToolActivatedIcon = fixToolActivatedIcon;
        this.fixToolIcon = fixToolIcon;
        this.fixToolName = fixToolName;
        this.fixToolNewIcon = fixToolNewIcon;
        this.fixToolRewardIcon = fixToolRewardIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFixToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent provides layout params only.
        View root = inflater.inflate(R.layout.item_fix_tool, parent, false);
        // True with a null parent throws at addView; the root is attached before bind checks the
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
    public static ItemFixToolBinding bind(@NonNull View rootView) {
        // Holds the last id tried; for instance, if fixToolRewardIcon alone is absent, four
        // lookups pass and id ends as R.id.fixToolRewardIcon.
        int id;
        missingId: {
            id = R.id.fixToolActivatedIcon;
            // A match of the wrong class throws ClassCastException here rather than yielding null.
            ImageView fixToolActivatedIcon = ViewBindings.findChildViewById(rootView, id);
            if (fixToolActivatedIcon == null) {
                break missingId;
            }

            id = R.id.fixToolIcon;
            ImageView fixToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (fixToolIcon == null) {
                break missingId;
            }

            id = R.id.fixToolName;
            TextView fixToolName = ViewBindings.findChildViewById(rootView, id);
            if (fixToolName == null) {
                break missingId;
            }

            id = R.id.fixToolNewIcon;
            ImageView fixToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (fixToolNewIcon == null) {
                break missingId;
            }

            id = R.id.fixToolRewardIcon;
            ImageView fixToolRewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (fixToolRewardIcon == null) {
                break missingId;
            }

            // Reached only once all five children were found.
            return new ItemFixToolBinding((ConstraintLayout) rootView, fixToolActivatedIcon,
                    fixToolIcon, fixToolName, fixToolNewIcon, fixToolRewardIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
