package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Stores references exactly as passed, with no lookups or null checks. aiBeautyGroupRecycleView
 * and aiBeautyToolsRecyclerView share a type, as do the two ConstraintLayouts and the three
 * ImageViews. Swapping any pair compiles but binds the wrong view.
 */
public final class FragmentAiBeautyToolsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView aiBeautyApplyButton;
    public final ImageView aiBeautyCloseButton;
    public final ConstraintLayout aiBeautyConfigLayout;
    public final BottomFreeBanner aiBeautyFreeBanner;
    public final FrameLayout aiBeautyGroupLayout;
    public final RecyclerView aiBeautyGroupRecycleView;
    public final MaterialButton aiBeautyPreviewButton;
    public final StartPointSeekBar aiBeautySlider;
    public final ImageView aiBeautyToolPremiumIcon;
    public final ConstraintLayout aiBeautyToolsLayout;
    public final RecyclerView aiBeautyToolsRecyclerView;

    public FragmentAiBeautyToolsBinding(ConstraintLayout rootView, ImageView aiBeautyApplyButton, ImageView aiBeautyCloseButton, ConstraintLayout aiBeautyConfigLayout, BottomFreeBanner aiBeautyFreeBanner, FrameLayout aiBeautyGroupLayout, RecyclerView aiBeautyGroupRecycleView, MaterialButton aiBeautyPreviewButton, StartPointSeekBar aiBeautySlider, ImageView aiBeautyToolPremiumIcon, ConstraintLayout aiBeautyToolsLayout, RecyclerView aiBeautyToolsRecyclerView) {
        this.rootView = rootView;
        this.aiBeautyApplyButton = aiBeautyApplyButton;
        this.aiBeautyCloseButton = aiBeautyCloseButton;
        this.aiBeautyConfigLayout = aiBeautyConfigLayout;
        this.aiBeautyFreeBanner = aiBeautyFreeBanner;
        this.aiBeautyGroupLayout = aiBeautyGroupLayout;
        this.aiBeautyGroupRecycleView = aiBeautyGroupRecycleView;
        this.aiBeautyPreviewButton = aiBeautyPreviewButton;
        this.aiBeautySlider = aiBeautySlider;
        this.aiBeautyToolPremiumIcon = aiBeautyToolPremiumIcon;
        this.aiBeautyToolsLayout = aiBeautyToolsLayout;
        this.aiBeautyToolsRecyclerView = aiBeautyToolsRecyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
