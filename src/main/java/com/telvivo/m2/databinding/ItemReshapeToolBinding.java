package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reshape tool item: icon, name and reward badge, with no premium badge or card view.
 */
public final class ItemReshapeToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView reshapeRewardToolIcon;

    @NonNull
    public final ImageView reshapeToolIcon;

    @NonNull
    public final TextView reshapeToolName;

    /**
     * Both image parameters are ImageView, so their order decides which one becomes the reward
     * badge.
     */
    public ItemReshapeToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView reshapeRewardToolIcon,
            @NonNull ImageView reshapeToolIcon, @NonNull TextView reshapeToolName) {
        this.rootView = rootView;
        this.reshapeRewardToolIcon = reshapeRewardToolIcon;
        this.reshapeToolIcon = reshapeToolIcon;
        this.reshapeToolName = reshapeToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
