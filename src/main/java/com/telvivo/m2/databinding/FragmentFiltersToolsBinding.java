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
 * Holds final views of the filters tools screen: group and tools lists, a seek bar and a free
 * banner.
 */
public final class FragmentFiltersToolsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView filtersApplyButton;

    @NonNull
    public final ImageView filtersCloseButton;

    @NonNull
    public final ConstraintLayout filtersConfigLayout;

    @NonNull
    public final BottomFreeBanner filtersFreeBanner;

    @NonNull
    public final FrameLayout filtersGroupLayout;

    @NonNull
    public final RecyclerView filtersGroupRecycleView;

    @NonNull
    public final MaterialButton filtersPreviewButton;

    @NonNull
    public final StartPointSeekBar filtersSeekBar;

    @NonNull
    public final ConstraintLayout filtersToolsLayout;

    @NonNull
    public final RecyclerView filtersToolsRecyclerView;

    /**
     * Arguments follow field order. The group and tools RecyclerViews share a type, as do apply
     * and close and the three ConstraintLayouts, so a swapped pair compiles and binds the wrong
     * view.
     */
    public FragmentFiltersToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView filtersApplyButton,
            @NonNull ImageView filtersCloseButton,
            @NonNull ConstraintLayout filtersConfigLayout,
            @NonNull BottomFreeBanner filtersFreeBanner,
            @NonNull FrameLayout filtersGroupLayout,
            @NonNull RecyclerView filtersGroupRecycleView,
            @NonNull MaterialButton filtersPreviewButton,
            @NonNull StartPointSeekBar filtersSeekBar,
            @NonNull ConstraintLayout filtersToolsLayout,
            @NonNull RecyclerView filtersToolsRecyclerView) {
        this.rootView = rootView;
        this.filtersApplyButton = filtersApplyButton;
        this.filtersCloseButton = filtersCloseButton;
        this.filtersConfigLayout = filtersConfigLayout;
        this.filtersFreeBanner = filtersFreeBanner;
        this.filtersGroupLayout = filtersGroupLayout;
        this.filtersGroupRecycleView = filtersGroupRecycleView;
        this.filtersPreviewButton = filtersPreviewButton;
        this.filtersSeekBar = filtersSeekBar;
        this.filtersToolsLayout = filtersToolsLayout;
        this.filtersToolsRecyclerView = filtersToolsRecyclerView;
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
