package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This group item holds a separate background layout and a has-content icon instead of the card
 * used by single tool items.
 */
public final class ItemEyesGroupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesGroupHasContentIcon;

    @NonNull
    public final ConstraintLayout eyesGroupToolBackground;

    @NonNull
    public final TextView eyesGroupToolName;

    /**
     * References are kept as passed, and none is validated.
     */
    public ItemEyesGroupToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eyesGroupHasContentIcon,
            @NonNull ConstraintLayout eyesGroupToolBackground, @NonNull TextView eyesGroupToolName) {
        this.rootView = rootView;
        this.eyesGroupHasContentIcon = eyesGroupHasContentIcon;
        this.eyesGroupToolBackground = eyesGroupToolBackground;
        this.eyesGroupToolName = eyesGroupToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
