package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds direct references to the views of one background tool item, so callers skip repeated view
 * lookups.
 */
public final class ItemBackgroundRegularToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundRegularRewardToolIcon;

    @NonNull
    public final MaterialCardView backgroundRegularToolCardView;

    @NonNull
    public final ImageView backgroundRegularToolIcon;

    @NonNull
    public final TextView backgroundRegularToolName;

    @NonNull
    public final ImageView backgroundToolNewIcon;

    public ItemBackgroundRegularToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundRegularRewardToolIcon,
            @NonNull MaterialCardView backgroundRegularToolCardView, @NonNull ImageView backgroundRegularToolIcon,
            @NonNull TextView backgroundRegularToolName, @NonNull ImageView backgroundToolNewIcon) {
        this.rootView = rootView;
        this.backgroundRegularRewardToolIcon = backgroundRegularRewardToolIcon;
        this.backgroundRegularToolCardView = backgroundRegularToolCardView;
        this.backgroundRegularToolIcon = backgroundRegularToolIcon;
        this.backgroundRegularToolName = backgroundRegularToolName;
        this.backgroundToolNewIcon = backgroundToolNewIcon;
    }

    /**
     * Returns the same root instance on every call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
