package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one fix tool item. It adds an activated-state icon and has no card view.
 */
public final class ItemFixToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView fixToolActivatedIcon;

    @NonNull
    public final ImageView fixToolIcon;

    @NonNull
    public final TextView fixToolName;

    @NonNull
    public final ImageView fixToolNewIcon;

    @NonNull
    public final ImageView fixToolRewardIcon;

    /**
     * The four image views share one type, so only their position tells them apart. A swap
     * compiles but binds the wrong view.
     */
    public ItemFixToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fixToolActivatedIcon,
            @NonNull ImageView fixToolIcon, @NonNull TextView fixToolName, @NonNull ImageView fixToolNewIcon,
            @NonNull ImageView fixToolRewardIcon) {
        this.rootView = rootView;
        this.fixToolActivatedIcon = fixToolActivatedIcon;
        this.fixToolIcon = fixToolIcon;
        this.fixToolName = fixToolName;
        this.fixToolNewIcon = fixToolNewIcon;
        this.fixToolRewardIcon = fixToolRewardIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
