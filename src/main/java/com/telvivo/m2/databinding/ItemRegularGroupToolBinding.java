package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This group item has a background layout, a name and a has-new-content icon, the same shape as
 * the eyes group item.
 */
public final class ItemRegularGroupToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView regularGroupHasNewContentIcon;

    @NonNull
    public final ConstraintLayout regularGroupToolBackground;

    @NonNull
    public final TextView regularGroupToolName;

    /**
     * References are kept exactly as passed, and none is checked.
     */
    public ItemRegularGroupToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView regularGroupHasNewContentIcon,
            @NonNull ConstraintLayout regularGroupToolBackground, @NonNull TextView regularGroupToolName) {
        this.rootView = rootView;
        this.regularGroupHasNewContentIcon = regularGroupHasNewContentIcon;
        this.regularGroupToolBackground = regularGroupToolBackground;
        this.regularGroupToolName = regularGroupToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
