package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one filter tool item, including new, reward and premium badges.
 */
public final class ItemFilterToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView filterRewardToolIcon;

    @NonNull
    public final MaterialCardView filterToolCardView;

    @NonNull
    public final ImageView filterToolIcon;

    @NonNull
    public final TextView filterToolName;

    @NonNull
    public final ImageView filterToolNewIcon;

    @NonNull
    public final ImageView filterToolPremiumIcon;

    /**
     * The parameter order differs from the field order: the four image views come first, then
     * name, root and card. The icons share one type, so swapping two still compiles.
     */
    public ItemFilterToolBinding(@NonNull ImageView filterRewardToolIcon, @NonNull ImageView filterToolIcon,
            @NonNull ImageView filterToolNewIcon, @NonNull ImageView filterToolPremiumIcon,
            @NonNull TextView filterToolName, @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView filterToolCardView) {
        this.rootView = rootView;
        this.filterRewardToolIcon = filterRewardToolIcon;
        this.filterToolCardView = filterToolCardView;
        this.filterToolIcon = filterToolIcon;
        this.filterToolName = filterToolName;
        this.filterToolNewIcon = filterToolNewIcon;
        this.filterToolPremiumIcon = filterToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
