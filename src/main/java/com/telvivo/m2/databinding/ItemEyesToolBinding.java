package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one eyes tool item: card, icon, name, and reward and premium badges.
 */
public final class ItemEyesToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesRewardToolIcon;

    @NonNull
    public final MaterialCardView eyesToolCardView;

    @NonNull
    public final ImageView eyesToolIcon;

    @NonNull
    public final TextView eyesToolName;

    @NonNull
    public final ImageView eyesToolPremiumIcon;

    /**
     * The argument order matches the field order here, unlike the filter binding. Values are
     * stored unchecked.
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

    /**
     * Returns the root layout, not the card view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
