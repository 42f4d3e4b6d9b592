package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This expandable reshape item holds its name and reward icon plus a first and second tool icon
 * and the LinearLayout of tools.
 */
public final class ItemReshapeExpandableToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout reshapeExpandableInstrumentsItem;

    @NonNull
    public final ImageView reshapeFirstToolIcon;

    @NonNull
    public final ImageView reshapeRewardToolIcon;

    @NonNull
    public final ImageView reshapeSecondToolIcon;

    @NonNull
    public final TextView reshapeToolName;

    @NonNull
    public final LinearLayout reshapeToolsLayout;

    /**
     * The arguments follow the field order. The three ImageView parameters are told apart only by
     * position, so a swap compiles but binds the wrong icon.
     */
    public ItemReshapeExpandableToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout reshapeExpandableInstrumentsItem,
            @NonNull ImageView reshapeFirstToolIcon, @NonNull ImageView reshapeRewardToolIcon,
            @NonNull ImageView reshapeSecondToolIcon, @NonNull TextView reshapeToolName,
            @NonNull LinearLayout reshapeToolsLayout) {
        this.rootView = rootView;
        this.reshapeExpandableInstrumentsItem = reshapeExpandableInstrumentsItem;
        this.reshapeFirstToolIcon = reshapeFirstToolIcon;
        this.reshapeRewardToolIcon = reshapeRewardToolIcon;
        this.reshapeSecondToolIcon = reshapeSecondToolIcon;
        this.reshapeToolName = reshapeToolName;
        this.reshapeToolsLayout = reshapeToolsLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
