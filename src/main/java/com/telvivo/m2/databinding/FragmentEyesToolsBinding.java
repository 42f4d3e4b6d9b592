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
 * Holds final views of the eyes tools screen: group and tools lists, a seek bar, a brush button
 * and a free banner.
 */
public final class FragmentEyesToolsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesApplyButton;

    @NonNull
    public final MaterialButton eyesBrushButton;

    @NonNull
    public final ImageView eyesCloseButton;

    @NonNull
    public final ConstraintLayout eyesConfigLayout;

    @NonNull
    public final BottomFreeBanner eyesFreeBanner;

    @NonNull
    public final FrameLayout eyesGroupLayout;

    @NonNull
    public final RecyclerView eyesGroupRecycleView;

    @NonNull
    public final MaterialButton eyesPreviewButton;

    @NonNull
    public final StartPointSeekBar eyesSeekBar;

    @NonNull
    public final ConstraintLayout eyesToolsLayout;

    @NonNull
    public final RecyclerView eyesToolsRecyclerView;

    /**
     * Arguments follow field order. The two RecyclerViews, the three ConstraintLayouts and the two
     * ImageViews each share a type, so swapping group for tools list still compiles.
     */
    public FragmentEyesToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView eyesApplyButton,
            @NonNull MaterialButton eyesBrushButton,
            @NonNull ImageView eyesCloseButton,
            @NonNull ConstraintLayout eyesConfigLayout,
            @NonNull BottomFreeBanner eyesFreeBanner,
            @NonNull FrameLayout eyesGroupLayout,
            @NonNull RecyclerView eyesGroupRecycleView,
            @NonNull MaterialButton eyesPreviewButton,
            @NonNull StartPointSeekBar eyesSeekBar,
            @NonNull ConstraintLayout eyesToolsLayout,
            @NonNull RecyclerView eyesToolsRecyclerView) {
        this.rootView = rootView;
        this.eyesApplyButton = eyesApplyButton;
        this.eyesBrushButton = eyesBrushButton;
        this.eyesCloseButton = eyesCloseButton;
        this.eyesConfigLayout = eyesConfigLayout;
        this.eyesFreeBanner = eyesFreeBanner;
        this.eyesGroupLayout = eyesGroupLayout;
        this.eyesGroupRecycleView = eyesGroupRecycleView;
        this.eyesPreviewButton = eyesPreviewButton;
        this.eyesSeekBar = eyesSeekBar;
        this.eyesToolsLayout = eyesToolsLayout;
        this.eyesToolsRecyclerView = eyesToolsRecyclerView;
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
