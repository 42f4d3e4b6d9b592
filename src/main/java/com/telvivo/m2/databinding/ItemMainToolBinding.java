package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one main tool item. It has two separate indicators, a has-new-content icon
 * and a new icon, and no card view.
 */
public final class ItemMainToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView mainToolHasNewContentIcon;

    @NonNull
    public final ImageView mainToolIcon;

    @NonNull
    public final TextView mainToolName;

    @NonNull
    public final ImageView mainToolNewIcon;

    /**
     * The arguments are stored as passed, without null checks.
     */
    public ItemMainToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView mainToolHasNewContentIcon, @NonNull ImageView mainToolIcon,
            @NonNull TextView mainToolName, @NonNull ImageView mainToolNewIcon) {
        this.rootView = rootView;
        this.mainToolHasNewContentIcon = mainToolHasNewContentIcon;
        this.mainToolIcon = mainToolIcon;
        this.mainToolName = mainToolName;
        this.mainToolNewIcon = mainToolNewIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
