package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one beautify tool item. Unlike the background item, it has a premium icon but
 * no card view.
 */
public final class ItemBeautifyToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView beautifyRewardToolIcon;

    @NonNull
    public final ImageView beautifyToolIcon;

    @NonNull
    public final TextView beautifyToolName;

    @NonNull
    public final ImageView beautifyToolNewIcon;

    @NonNull
    public final ImageView beautifyToolPremiumIcon;

    public ItemBeautifyToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView beautifyRewardToolIcon,
            @NonNull ImageView beautifyToolIcon, @NonNull TextView beautifyToolName,
            @NonNull ImageView beautifyToolNewIcon, @NonNull ImageView beautifyToolPremiumIcon) {
        this.rootView = rootView;
        this.beautifyRewardToolIcon = beautifyRewardToolIcon;
        this.beautifyToolIcon = beautifyToolIcon;
        this.beautifyToolName = beautifyToolName;
        this.beautifyToolNewIcon = beautifyToolNewIcon;
        this.beautifyToolPremiumIcon = beautifyToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
