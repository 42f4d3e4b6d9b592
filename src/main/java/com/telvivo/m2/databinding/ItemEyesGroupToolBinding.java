/*
 * Connects the item_eyes_group_tool layout to three typed child views plus its root. inflate
 * builds the tree, attaches it to parent if requested, and hands it to bind, which finds the
 * children in field order and constructs the binding only when all three exist.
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

public final class ItemEyesGroupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesGroupHasContentIcon;

    /**
     * A nested ConstraintLayout, separate from rootView; it must be a descendant of the root for
     * bind to find it.
     */
    @NonNull
    public final ConstraintLayout eyesGroupToolBackground;

    @NonNull
    public final TextView eyesGroupToolName;

    public ItemEyesGroupToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eyesGroupHasContentIcon,
            @NonNull ConstraintLayout eyesGroupToolBackground, @NonNull TextView eyesGroupToolName) {
        this.rootView = rootView;
        this.eyesGroupHasContentIcon = eyesGroupHasContentIcon;
        this.eyesGroupToolBackground = eyesGroupToolBackground;
        this.eyesGroupToolName = eyesGroupToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEyesGroupToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_eyes_group_tool, parent, false);
        // parent must be non-null here; the root joins parent before bind, so a failed bind leaves
        // it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemEyesGroupToolBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; if eyesGroupToolName is the one missing, two
        // lookups pass and the throw names R.id.eyesGroupToolName.
        int id;
        missingId: {
            id = R.id.eyesGroupHasContentIcon;
            ImageView eyesGroupHasContentIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyesGroupHasContentIcon == null) {
                break missingId;
            }

            id = R.id.eyesGroupToolBackground;
            // A view with this id that is not a ConstraintLayout throws ClassCastException at this
            // assignment.
            ConstraintLayout eyesGroupToolBackground = ViewBindings.findChildViewById(rootView, id);
            if (eyesGroupToolBackground == null) {
                break missingId;
            }

            id = R.id.eyesGroupToolName;
            TextView eyesGroupToolName = ViewBindings.findChildViewById(rootView, id);
            if (eyesGroupToolName == null) {
                break missingId;
            }

            // Runs only after all three lookups succeeded; the root is cast rather than searched
            // for.
            return new ItemEyesGroupToolBinding((ConstraintLayout) rootView, eyesGroupHasContentIcon,
                    eyesGroupToolBackground, eyesGroupToolName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
