package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final views of the background brush screen. brushToolbar is a nested binding rather than a
 * view, so its controls are reached through that object.
 */
public final class FragmentBackgroundBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundBrushApplyButton;

    @NonNull
    public final ImageView backgroundBrushCloseButton;

    @NonNull
    public final ConstraintLayout backgroundBrushInstrumentLayout;

    @NonNull
    public final MaterialButton backgroundBrushPreviewButton;

    @NonNull
    public final ConstraintLayout backgroundBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar backgroundBrushSeekBar;

    @NonNull
    public final MaterialButton backgroundRedoButton;

    @NonNull
    public final MaterialButton backgroundUndoButton;

    @NonNull
    public final BrushToolbarBinding brushToolbar;

    /**
     * Parameter order differs from field order: the two ImageViews come first and rootView is
     * third. Apply and close share a type, as do the three MaterialButtons, so a mix-up compiles
     * silently.
     */
    public FragmentBackgroundBrushBinding(@NonNull ImageView backgroundBrushApplyButton,
            @NonNull ImageView backgroundBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout backgroundBrushInstrumentLayout,
            @NonNull ConstraintLayout backgroundBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar backgroundBrushSeekBar,
            @NonNull MaterialButton backgroundBrushPreviewButton,
            @NonNull MaterialButton backgroundRedoButton,
            @NonNull MaterialButton backgroundUndoButton) {
        this.rootView = rootView;
        this.backgroundBrushApplyButton = backgroundBrushApplyButton;
        this.backgroundBrushCloseButton = backgroundBrushCloseButton;
        this.backgroundBrushInstrumentLayout = backgroundBrushInstrumentLayout;
        this.backgroundBrushPreviewButton = backgroundBrushPreviewButton;
        this.backgroundBrushPreviewLayout = backgroundBrushPreviewLayout;
        this.backgroundBrushSeekBar = backgroundBrushSeekBar;
        this.backgroundRedoButton = backgroundRedoButton;
        this.backgroundUndoButton = backgroundUndoButton;
        this.brushToolbar = brushToolbar;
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
