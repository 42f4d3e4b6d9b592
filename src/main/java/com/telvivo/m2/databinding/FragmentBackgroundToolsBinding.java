package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final views of the background tools screen. It includes a group list and a tools list,
 * each with its own container.
 */
public final class FragmentBackgroundToolsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundApplyButton;

    @NonNull
    public final MaterialButton backgroundBrushButton;

    @NonNull
    public final ImageView backgroundCloseButton;

    @NonNull
    public final ConstraintLayout backgroundConfigLayout;

    @NonNull
    public final FrameLayout backgroundGroupLayout;

    @NonNull
    public final RecyclerView backgroundGroupRecycleView;

    @NonNull
    public final MaterialButton backgroundPreviewButton;

    @NonNull
    public final MaterialButton backgroundResetButton;

    @NonNull
    public final StartPointSeekBar backgroundSeekBar;

    @NonNull
    public final ConstraintLayout backgroundToolsLayout;

    @NonNull
    public final RecyclerView backgroundToolsRecyclerView;

    /**
     * The FrameLayout comes first and rootView fourth, so this order is not the field order. The
     * two RecyclerViews, the three ConstraintLayouts and the three MaterialButtons each share a
     * type. Passing group and tools lists in the wrong order still compiles.
     */
    public FragmentBackgroundToolsBinding(@NonNull FrameLayout backgroundGroupLayout,
            @NonNull ImageView backgroundApplyButton,
            @NonNull ImageView backgroundCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout backgroundConfigLayout,
            @NonNull ConstraintLayout backgroundToolsLayout,
            @NonNull RecyclerView backgroundGroupRecycleView,
            @NonNull RecyclerView backgroundToolsRecyclerView,
            @NonNull BottomFreeBanner banner,
            @NonNull StartPointSeekBar backgroundSeekBar,
            @NonNull MaterialButton backgroundBrushButton,
            @NonNull MaterialButton backgroundPreviewButton,
            @NonNull MaterialButton backgroundResetButton) {
        this.rootView = rootView;
        this.backgroundApplyButton = backgroundApplyButton;
        this.backgroundBrushButton = backgroundBrushButton;
        this.backgroundCloseButton = backgroundCloseButton;
        this.backgroundConfigLayout = backgroundConfigLayout;
        this.backgroundGroupLayout = backgroundGroupLayout;
        this.backgroundGroupRecycleView = backgroundGroupRecycleView;
        this.backgroundPreviewButton = backgroundPreviewButton;
        this.backgroundResetButton = backgroundResetButton;
        this.backgroundSeekBar = backgroundSeekBar;
        this.backgroundToolsLayout = backgroundToolsLayout;
        this.backgroundToolsRecyclerView = backgroundToolsRecyclerView;
    }

    /**
     * Returns rootView, the outermost layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
