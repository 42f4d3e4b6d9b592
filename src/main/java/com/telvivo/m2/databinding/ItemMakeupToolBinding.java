package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one makeup tool item: card, icon, name, and reward and premium badges.
 */
public final class ItemMakeupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView makeupRewardToolIcon;

    @NonNull
    public final MaterialCardView makeupToolCardView;

    @NonNull
    public final ImageView makeupToolIcon;

    @NonNull
    public final TextView makeupToolName;

    @NonNull
    public final ImageView makeupToolPremiumIcon;

    /**
     * The arguments follow the field order. Nothing is checked, so a null passed here only fails
     * later, when the field is used.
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

    /**
     * Returns the root layout, not the card view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
