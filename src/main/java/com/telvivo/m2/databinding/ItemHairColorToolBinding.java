/*
 * Holds typed views for the item_hair_color_tool layout: the root ConstraintLayout, a
 * MaterialCardView, three ImageViews and a TextView. inflate creates the tree, can attach it, and
 * then relies on bind, which resolves the five children by id in constructor order. The binding is
 * created only when every lookup found a view.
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

public final class ItemHairColorToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView hairColorRewardToolIcon;

    /**
     * bind finds it by id beneath the root; the layout must declare it as a MaterialCardView or
     * the assignment throws.
     */
    @NonNull
    public final MaterialCardView hairColorToolCardView;

    @NonNull
    public final ImageView hairColorToolIcon;

    @NonNull
    public final TextView hairColorToolName;

    @NonNull
    public final ImageView hairColorToolPremiumIcon;

    /**
     * Stores references only; three ImageView parameters can be swapped without a compile error.
     */
    public ItemHairColorToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hairColorRewardToolIcon,
            @NonNull MaterialCardView hairColorToolCardView, @NonNull ImageView hairColorToolIcon,
            @NonNull TextView hairColorToolName, @NonNull ImageView hairColorToolPremiumIcon) {
        this.rootView = rootView;
        this.hairColorRewardToolIcon = hairColorRewardToolIcon;
        this.hairColorToolCardView = hairColorToolCardView;
        this.hairColorToolIcon = hairColorToolIcon;
        this.hairColorToolName = hairColorToolName;
        this.hairColorToolPremiumIcon = hairColorToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHairColorToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params, but not yet added to it.
        View root = inflater.inflate(R.layout.item_hair_color_tool, parent, false);
        // parent must be non-null when true, and the root is attached before bind verifies the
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
    public static ItemHairColorToolBinding bind(@NonNull View rootView) {
        // Reset before every lookup; for example, if hairColorToolName is missing, three lookups
        // pass and the exception names R.id.hairColorToolName.
        int id;
        missingId: {
            id = R.id.hairColorRewardToolIcon;
            ImageView hairColorRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairColorRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.hairColorToolCardView;
            // Any break jumps past the return to the throw after the labeled block.
            MaterialCardView hairColorToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (hairColorToolCardView == null) {
                break missingId;
            }

            id = R.id.hairColorToolIcon;
            ImageView hairColorToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairColorToolIcon == null) {
                break missingId;
            }

            id = R.id.hairColorToolName;
            TextView hairColorToolName = ViewBindings.findChildViewById(rootView, id);
            if (hairColorToolName == null) {
                break missingId;
            }

            id = R.id.hairColorToolPremiumIcon;
            ImageView hairColorToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairColorToolPremiumIcon == null) {
                break missingId;
            }

            // Only reached when all five lookups returned views.
            return new ItemHairColorToolBinding((ConstraintLayout) rootView, hairColorRewardToolIcon,
                    hairColorToolCardView, hairColorToolIcon, hairColorToolName,
                    hairColorToolPremiumIcon);
        }
        // The full resource name gives the package:id/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
