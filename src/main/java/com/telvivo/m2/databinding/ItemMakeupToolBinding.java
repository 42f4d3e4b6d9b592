/*
 * Gives typed access to the item_makeup_tool layout: the root ConstraintLayout, a
 * MaterialCardView, three ImageViews and a TextView. inflate creates the tree and can attach it;
 * bind then resolves the five children by id, in constructor order, and throws before construction
 * if any is missing.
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

public final class ItemMakeupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView makeupRewardToolIcon;

    /**
     * Found by id under the root; a different class behind this id fails the assignment in bind.
     */
    @NonNull
    public final MaterialCardView makeupToolCardView;

    @NonNull
    public final ImageView makeupToolIcon;

    @NonNull
    public final TextView makeupToolName;

    @NonNull
    public final ImageView makeupToolPremiumIcon;

    /**
     * Stores the views as given; the three ImageView parameters can be mixed up without a compile
     * error.
     */
    public ItemMakeupToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView makeupRewardToolIcon,
            @NonNull MaterialCardView makeupToolCardView, @NonNull ImageView makeupToolIcon,
            @NonNull TextView makeupToolName, @NonNull ImageView makeupToolPremiumIcon) {
        this.rootView = rootView;
        this.makeupRewardToolIcon = makeupRewardToolIcon;
        this.makeupToolCardView = makeupToolCardView;
        this.makeupToolIcon = makeupToolIcon;
        this.makeupToolName = makeupToolName;
        this.makeupToolPremiumIcon = makeupToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMakeupToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for layout params but left unattached.
        View root = inflater.inflate(R.layout.item_makeup_tool, parent, false);
        // When true, parent must be non-null; the root is added before bind checks the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemMakeupToolBinding bind(@NonNull View rootView) {
        // Names the lookup in progress; with makeupToolIcon missing, two lookups pass and id
        // remains R.id.makeupToolIcon.
        int id;
        missingId: {
            id = R.id.makeupRewardToolIcon;
            // Any break skips the remaining lookups and the return.
            ImageView makeupRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (makeupRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.makeupToolCardView;
            MaterialCardView makeupToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (makeupToolCardView == null) {
                break missingId;
            }

            id = R.id.makeupToolIcon;
            ImageView makeupToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (makeupToolIcon == null) {
                break missingId;
            }

            id = R.id.makeupToolName;
            TextView makeupToolName = ViewBindings.findChildViewById(rootView, id);
            if (makeupToolName == null) {
                break missingId;
            }

            id = R.id.makeupToolPremiumIcon;
            ImageView makeupToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (makeupToolPremiumIcon == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed.
            return new ItemMakeupToolBinding((ConstraintLayout) rootView, makeupRewardToolIcon,
                    makeupToolCardView, makeupToolIcon, makeupToolName, makeupToolPremiumIcon);
        }
        // Only a break leads here; getResourceName supplies the package:id/entry text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
