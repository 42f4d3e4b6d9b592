/*
 * Provides the typed views of the item_eyes_tool layout: the root ConstraintLayout, a
 * MaterialCardView, three ImageViews and a TextView. inflate builds and optionally attaches the
 * tree, then bind resolves the five children by id, in the same order as the constructor
 * parameters, and throws before constructing if any is absent.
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

public final class ItemEyesToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesRewardToolIcon;

    /**
     * Found by id below the root, so the layout must give the card this id and the
     * MaterialCardView class.
     */
    @NonNull
    public final MaterialCardView eyesToolCardView;

    @NonNull
    public final ImageView eyesToolIcon;

    @NonNull
    public final TextView eyesToolName;

    @NonNull
    public final ImageView eyesToolPremiumIcon;

    /**
     * Assigns without checks; three ImageView parameters share a type, so their order is not
     * checked by the compiler.
     */
    public ItemEyesToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eyesRewardToolIcon,
            @NonNull MaterialCardView eyesToolCardView, @NonNull ImageView eyesToolIcon,
            @NonNull TextView eyesToolName, @NonNull ImageView eyesToolPremiumIcon) {
        this.rootView = rootView;
        this.eyesRewardToolIcon = eyesRewardToolIcon;
        this.eyesToolCardView = eyesToolCardView;
        this.eyesToolIcon = eyesToolIcon;
        this.eyesToolName = eyesToolName;
        this.eyesToolPremiumIcon = eyesToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEyesToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply the layout params.
        View root = inflater.inflate(R.layout.item_eyes_tool, parent, false);
        // Requires a non-null parent when true, and attaches before bind, so the root stays in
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
    public static ItemEyesToolBinding bind(@NonNull View rootView) {
        // Set just before each lookup; with eyesToolCardView missing, the first lookup passes and
        // id is left at R.id.eyesToolCardView.
        int id;
        missingId: {
            id = R.id.eyesRewardToolIcon;
            ImageView eyesRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyesRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.eyesToolCardView;
            MaterialCardView eyesToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolCardView == null) {
                break missingId;
            }

            id = R.id.eyesToolIcon;
            ImageView eyesToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolIcon == null) {
                break missingId;
            }

            id = R.id.eyesToolName;
            TextView eyesToolName = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolName == null) {
                break missingId;
            }

            id = R.id.eyesToolPremiumIcon;
            ImageView eyesToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolPremiumIcon == null) {
                break missingId;
            }

            // Only reachable when every lookup found its view.
            return new ItemEyesToolBinding((ConstraintLayout) rootView, eyesRewardToolIcon,
                    eyesToolCardView, eyesToolIcon, eyesToolName, eyesToolPremiumIcon);
        }
        // Runs only after a break; the resource name fills in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
