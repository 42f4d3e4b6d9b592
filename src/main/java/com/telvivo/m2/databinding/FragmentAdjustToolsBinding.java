package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Stores references exactly as passed, with no lookups or null checks. The three MaterialButtons
 * and the two ImageViews share types, so a swapped argument compiles and binds the wrong control.
 */
public final class FragmentAdjustToolsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView adjustApplyButton;
    public final ImageView adjustCloseButton;
    public final ConstraintLayout adjustConfigLayout;
    public final BottomFreeBanner adjustFreeBanner;
    public final MaterialButton adjustPreviewButton;
    public final MaterialButton adjustRedoButton;
    public final StartPointSeekBar adjustSeekBar;
    public final ConstraintLayout adjustToolsLayout;
    public final RecyclerView adjustToolsRecyclerView;
    public final MaterialButton adjustUndoButton;

    public FragmentAdjustToolsBinding(ConstraintLayout rootView, ImageView adjustApplyButton, ImageView adjustCloseButton, ConstraintLayout adjustConfigLayout, BottomFreeBanner adjustFreeBanner, MaterialButton adjustPreviewButton, MaterialButton adjustRedoButton, StartPointSeekBar adjustSeekBar, ConstraintLayout adjustToolsLayout, RecyclerView adjustToolsRecyclerView, MaterialButton adjustUndoButton) {
        this.rootView = rootView;
        this.adjustApplyButton = adjustApplyButton;
        this.adjustCloseButton = adjustCloseButton;
        this.adjustConfigLayout = adjustConfigLayout;
        this.adjustFreeBanner = adjustFreeBanner;
        this.adjustPreviewButton = adjustPreviewButton;
        this.adjustRedoButton = adjustRedoButton;
        this.adjustSeekBar = adjustSeekBar;
        this.adjustToolsLayout = adjustToolsLayout;
        this.adjustToolsRecyclerView = adjustToolsRecyclerView;
        this.adjustUndoButton = adjustUndoButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
