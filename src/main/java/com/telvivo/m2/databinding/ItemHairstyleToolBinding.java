package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one hairstyle tool item, which carries new, reward and premium badges at
 * once.
 */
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
     * The parameter order is icons, name, root, then card, not the field order. With four
     * ImageView arguments in a row, a swapped pair compiles silently.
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

    /**
     * Returns the root layout, not the card.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
