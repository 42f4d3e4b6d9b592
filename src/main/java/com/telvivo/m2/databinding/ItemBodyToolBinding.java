package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one row of the body tool list. It holds the root and four child views, all non-null
 * and fixed at construction.
 */
public final class ItemBodyToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bodyRewardToolIcon;

    @NonNull
    public final ImageView bodyToolIcon;

    @NonNull
    public final TextView bodyToolName;

    @NonNull
    public final ImageView bodyToolNewIcon;

    /**
     * Three of these arguments are ImageViews, so a swapped pair compiles unnoticed and shows the
     * wrong icon.
     */
    public ItemBodyToolBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView bodyRewardToolIcon,
        @NonNull ImageView bodyToolIcon,
        @NonNull TextView bodyToolName,
        @NonNull ImageView bodyToolNewIcon
    ) {
        this.rootView = rootView;
        this.bodyRewardToolIcon = bodyRewardToolIcon;
        this.bodyToolIcon = bodyToolIcon;
        this.bodyToolName = bodyToolName;
        this.bodyToolNewIcon = bodyToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
