package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one hair color tool item: card, icon, name, and reward and premium badges,
 * with no new-item badge.
 */
public final class ItemHairColorToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView hairColorRewardToolIcon;

    @NonNull
    public final MaterialCardView hairColorToolCardView;

    @NonNull
    public final ImageView hairColorToolIcon;

    @NonNull
    public final TextView hairColorToolName;

    @NonNull
    public final ImageView hairColorToolPremiumIcon;

    /**
     * The arguments follow the field order and are stored without checks. The reward and tool
     * icons are both ImageView, so mixing them up still compiles.
     */
    public ItemHairColorToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hairColorRewardToolIcon,
            @NonNull MaterialCardView hairColorToolCardView, @NonNull ImageView hairColorToolIcon,
            @NonNull TextView hairColorToolName, @NonNull ImageView hairColorToolPremiumIcon) {
        this.rootView = rootView;
        this.hairColorRewardToolIcon = hairColorRewardToolIcon;
        this.hairColorToolCardView = hairColorToolCardView;
        this.hairColorToolIcon = hairColorToolIcon;
        this.hairColorToolName = hairColorToolName;
        this.hairColorToolPremiumIcon = hairColorToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
