package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one muscles tool item, combining an activated icon with reward and new
 * badges.
 */
public final class ItemMusclesToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView musclesRewardToolIcon;

    @NonNull
    public final ImageView musclesToolActivatedIcon;

    @NonNull
    public final MaterialCardView musclesToolCardView;

    @NonNull
    public final ImageView musclesToolIcon;

    @NonNull
    public final TextView musclesToolName;

    @NonNull
    public final ImageView musclesToolNewIcon;

    /**
     * The parameter order is the four icons, name, root, then card, unlike the field order. The
     * icons are all ImageView, so a swap is not caught at compile time.
     */
    public ItemMusclesToolBinding(@NonNull ImageView musclesRewardToolIcon, @NonNull ImageView musclesToolActivatedIcon,
            @NonNull ImageView musclesToolIcon, @NonNull ImageView musclesToolNewIcon, @NonNull TextView musclesToolName,
            @NonNull ConstraintLayout rootView, @NonNull MaterialCardView musclesToolCardView) {
        this.rootView = rootView;
        this.musclesRewardToolIcon = musclesRewardToolIcon;
        this.musclesToolActivatedIcon = musclesToolActivatedIcon;
        this.musclesToolCardView = musclesToolCardView;
        this.musclesToolIcon = musclesToolIcon;
        this.musclesToolName = musclesToolName;
        this.musclesToolNewIcon = musclesToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
