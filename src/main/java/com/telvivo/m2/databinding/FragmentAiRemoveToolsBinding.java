package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final references to the views of the AI remove tools screen. Each field is annotated
 * non-null, and none can be pointed at another view after construction.
 */
public final class FragmentAiRemoveToolsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView aiRemoveApplyButton;

    @NonNull
    public final ConstraintLayout aiRemoveApplyRemoveButton;

    @NonNull
    public final ImageView aiRemoveCloseButton;

    @NonNull
    public final ConstraintLayout aiRemoveConfigLayout;

    @NonNull
    public final BottomFreeBanner aiRemoveFreeBanner;

    @NonNull
    public final MaterialButton aiRemovePreviewButton;

    @NonNull
    public final MaterialButton aiRemoveRedoButton;

    @NonNull
    public final ImageView aiRemoveToolPremiumIcon;

    @NonNull
    public final ConstraintLayout aiRemoveToolsLayout;

    @NonNull
    public final MaterialButton aiRemoveUndoButton;

    /**
     * Arguments are matched by position only. Three ImageViews, three MaterialButtons and four
     * ConstraintLayouts share types, so swapping two of a kind still compiles and binds the wrong
     * view.
     */
    public FragmentAiRemoveToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView aiRemoveApplyButton,
            @NonNull ConstraintLayout aiRemoveApplyRemoveButton,
            @NonNull ImageView aiRemoveCloseButton,
            @NonNull ConstraintLayout aiRemoveConfigLayout,
            @NonNull BottomFreeBanner aiRemoveFreeBanner,
            @NonNull MaterialButton aiRemovePreviewButton,
            @NonNull MaterialButton aiRemoveRedoButton,
            @NonNull ImageView aiRemoveToolPremiumIcon,
            @NonNull ConstraintLayout aiRemoveToolsLayout,
            @NonNull MaterialButton aiRemoveUndoButton) {
        this.rootView = rootView;
        this.aiRemoveApplyButton = aiRemoveApplyButton;
        this.aiRemoveApplyRemoveButton = aiRemoveApplyRemoveButton;
        this.aiRemoveCloseButton = aiRemoveCloseButton;
        this.aiRemoveConfigLayout = aiRemoveConfigLayout;
        this.aiRemoveFreeBanner = aiRemoveFreeBanner;
        this.aiRemovePreviewButton = aiRemovePreviewButton;
        this.aiRemoveRedoButton = aiRemoveRedoButton;
        this.aiRemoveToolPremiumIcon = aiRemoveToolPremiumIcon;
        this.aiRemoveToolsLayout = aiRemoveToolsLayout;
        this.aiRemoveUndoButton = aiRemoveUndoButton;
    }

    /**
     * Returns rootView, the outermost layout, as the ViewBinding root.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
