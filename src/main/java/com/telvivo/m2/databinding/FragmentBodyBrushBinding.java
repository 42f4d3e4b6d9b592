package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the body brush screen. Every field is a non-null view reference that is set
 * once in the constructor and never reassigned.
 */
public final class FragmentBodyBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bodyBrushApplyButton;

    @NonNull
    public final ImageView bodyBrushCloseButton;

    @NonNull
    public final ConstraintLayout bodyBrushInstrumentLayout;

    @NonNull
    public final MaterialButton bodyBrushPreviewButton;

    @NonNull
    public final ConstraintLayout bodyBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar bodyBrushSeekBar;

    @NonNull
    public final MaterialButton bodyRedoButton;

    @NonNull
    public final MaterialButton bodyUndoButton;

    /**
     * This field holds a nested binding rather than a view, so reach the toolbar's views through
     * its own fields.
     */
    @NonNull
    public final BrushToolbarBinding brushToolbar;

    /**
     * Arguments are assigned by name, not by order, so the order may differ from the fields.
     * Same-typed arguments (two ImageViews, three ConstraintLayouts, three MaterialButtons) can be
     * swapped without a compile error and would bind the wrong view.
     */
    public FragmentBodyBrushBinding(
        @NonNull ImageView bodyBrushApplyButton,
        @NonNull ImageView bodyBrushCloseButton,
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout bodyBrushInstrumentLayout,
        @NonNull ConstraintLayout bodyBrushPreviewLayout,
        @NonNull BrushToolbarBinding brushToolbar,
        @NonNull StartPointSeekBar bodyBrushSeekBar,
        @NonNull MaterialButton bodyBrushPreviewButton,
        @NonNull MaterialButton bodyRedoButton,
        @NonNull MaterialButton bodyUndoButton
    ) {
        this.rootView = rootView;
        this.bodyBrushApplyButton = bodyBrushApplyButton;
        this.bodyBrushCloseButton = bodyBrushCloseButton;
        this.bodyBrushInstrumentLayout = bodyBrushInstrumentLayout;
        this.bodyBrushPreviewButton = bodyBrushPreviewButton;
        this.bodyBrushPreviewLayout = bodyBrushPreviewLayout;
        this.bodyBrushSeekBar = bodyBrushSeekBar;
        this.bodyRedoButton = bodyRedoButton;
        this.bodyUndoButton = bodyUndoButton;
        this.brushToolbar = brushToolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The top ConstraintLayout, not the inner instrument or preview layout.
        return rootView;
    }
}
