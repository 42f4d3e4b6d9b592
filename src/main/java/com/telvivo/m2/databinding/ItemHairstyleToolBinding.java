/*
 * Exposes the seven views of the item_hairstyle_tool layout as final fields. inflate builds the
 * tree with parent's layout params, attaches it when asked, and passes it to bind. bind looks up
 * six children, in the order the constructor takes them, and stops at the first absent one. That
 * order puts four ImageViews first, then the name, the root and the card.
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

public final class ItemHairstyleToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView hairstyleRewardToolIcon;

    @NonNull
    public final MaterialCardView hairstyleToolCardView;

    @NonNull
    public final ImageView hairstyleToolIcon;

    @NonNull
    public final TextView hairstyleToolName;

    @NonNull
    public final ImageView hairstyleToolNewIcon;

    @NonNull
    public final ImageView hairstyleToolPremiumIcon;

    /**
     * rootView is the sixth argument; bind must keep this order, and because the first four are
     * all ImageViews a swap would compile and wire icons to the wrong fields.
     */
    public ItemHairstyleToolBinding(@NonNull ImageView hairstyleRewardToolIcon, @NonNull ImageView hairstyleToolIcon,
            @NonNull ImageView hairstyleToolNewIcon, @NonNull ImageView hairstyleToolPremiumIcon,
            @NonNull TextView hairstyleToolName, @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView hairstyleToolCardView) {
        this.rootView = rootView;
        this.hairstyleRewardToolIcon = hairstyleRewardToolIcon;
        this.hairstyleToolCardView = hairstyleToolCardView;
        this.hairstyleToolIcon = hairstyleToolIcon;
        this.hairstyleToolName = hairstyleToolName;
        this.hairstyleToolNewIcon = hairstyleToolNewIcon;
        this.hairstyleToolPremiumIcon = hairstyleToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHairstyleToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hairstyle_tool, parent, false);
        // With attachToParent true, a non-null parent is needed; the root is added before bind, so
        // it stays in parent if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemHairstyleToolBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up; with hairstyleToolNewIcon absent, two lookups pass and the
        // third leaves id at R.id.hairstyleToolNewIcon.
        int id;
        missingId: {
            id = R.id.hairstyleRewardToolIcon;
            // A view with this id but a different class throws ClassCastException on assignment
            // rather than returning null.
            ImageView hairstyleRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.hairstyleToolIcon;
            ImageView hairstyleToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleToolIcon == null) {
                break missingId;
            }

            id = R.id.hairstyleToolNewIcon;
            ImageView hairstyleToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleToolNewIcon == null) {
                break missingId;
            }

            id = R.id.hairstyleToolPremiumIcon;
            ImageView hairstyleToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleToolPremiumIcon == null) {
                break missingId;
            }

            // The name is looked up after the icons, matching its constructor position rather than
            // the field order.
            id = R.id.hairstyleToolName;
            TextView hairstyleToolName = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleToolName == null) {
                break missingId;
            }

            id = R.id.hairstyleToolCardView;
            MaterialCardView hairstyleToolCardView = ViewBindings.findChildViewById(rootView, id);
            if (hairstyleToolCardView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root is cast to ConstraintLayout.
            return new ItemHairstyleToolBinding(hairstyleRewardToolIcon, hairstyleToolIcon,
                    hairstyleToolNewIcon, hairstyleToolPremiumIcon, hairstyleToolName,
                    (ConstraintLayout) rootView, hairstyleToolCardView);
        }
        // Only reached through a break; the resource name in package:id/entry form completes the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
