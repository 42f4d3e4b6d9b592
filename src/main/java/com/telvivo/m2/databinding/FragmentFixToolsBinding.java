package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final views of the fix tools screen. The no-item message has both its FrameLayout
 * container and its TextView as separate fields.
 */
public final class FragmentFixToolsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView fixApplyButton;

    @NonNull
    public final ImageView fixCloseButton;

    @NonNull
    public final ConstraintLayout fixConfigLayout;

    @NonNull
    public final BottomFreeBanner fixFreeBanner;

    @NonNull
    public final FrameLayout fixNoItemDetectedLayout;

    @NonNull
    public final TextView fixNoItemDetectedText;

    @NonNull
    public final MaterialButton fixPreviewButton;

    @NonNull
    public final MaterialButton fixRedoButton;

    @NonNull
    public final ImageView fixToolPremiumIcon;

    @NonNull
    public final ConstraintLayout fixToolsLayout;

    @NonNull
    public final RecyclerView fixToolsRecyclerView;

    @NonNull
    public final MaterialButton fixUndoButton;

    /**
     * Arguments follow field order. Apply, close and premium icon are all ImageViews, and preview,
     * redo and undo are all MaterialButtons. A positional slip compiles without complaint.
     */
    public FragmentFixToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView fixApplyButton,
            @NonNull ImageView fixCloseButton,
            @NonNull ConstraintLayout fixConfigLayout,
            @NonNull BottomFreeBanner fixFreeBanner,
            @NonNull FrameLayout fixNoItemDetectedLayout,
            @NonNull TextView fixNoItemDetectedText,
            @NonNull MaterialButton fixPreviewButton,
            @NonNull MaterialButton fixRedoButton,
            @NonNull ImageView fixToolPremiumIcon,
            @NonNull ConstraintLayout fixToolsLayout,
            @NonNull RecyclerView fixToolsRecyclerView,
            @NonNull MaterialButton fixUndoButton) {
        this.rootView = rootView;
        this.fixApplyButton = fixApplyButton;
        this.fixCloseButton = fixCloseButton;
        this.fixConfigLayout = fixConfigLayout;
        this.fixFreeBanner = fixFreeBanner;
        this.fixNoItemDetectedLayout = fixNoItemDetectedLayout;
        this.fixNoItemDetectedText = fixNoItemDetectedText;
        this.fixPreviewButton = fixPreviewButton;
        this.fixRedoButton = fixRedoButton;
        this.fixToolPremiumIcon = fixToolPremiumIcon;
        this.fixToolsLayout = fixToolsLayout;
        this.fixToolsRecyclerView = fixToolsRecyclerView;
        this.fixUndoButton = fixUndoButton;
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
