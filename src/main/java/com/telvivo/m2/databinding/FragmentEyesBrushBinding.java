package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final views of the eyes brush screen. brushToolbar is a nested binding, and its controls
 * live inside it.
 */
public final class FragmentEyesBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BrushToolbarBinding brushToolbar;

    @NonNull
    public final ImageView eyesBrushApplyButton;

    @NonNull
    public final ImageView eyesBrushCloseButton;

    @NonNull
    public final ConstraintLayout eyesBrushInstrumentLayout;

    @NonNull
    public final MaterialButton eyesBrushPreviewButton;

    @NonNull
    public final ConstraintLayout eyesBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar eyesBrushSeekBar;

    @NonNull
    public final MaterialButton eyesRedoButton;

    @NonNull
    public final MaterialButton eyesUndoButton;

    /**
     * The ImageViews lead and rootView is third, unlike the field order. Apply and close share a
     * type, as do the three MaterialButtons, so swapped arguments compile.
     */
    public FragmentEyesBrushBinding(@NonNull ImageView eyesBrushApplyButton,
            @NonNull ImageView eyesBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout eyesBrushInstrumentLayout,
            @NonNull ConstraintLayout eyesBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar eyesBrushSeekBar,
            @NonNull MaterialButton eyesBrushPreviewButton,
            @NonNull MaterialButton eyesRedoButton,
            @NonNull MaterialButton eyesUndoButton) {
        this.rootView = rootView;
        this.brushToolbar = brushToolbar;
        this.eyesBrushApplyButton = eyesBrushApplyButton;
        this.eyesBrushCloseButton = eyesBrushCloseButton;
        this.eyesBrushInstrumentLayout = eyesBrushInstrumentLayout;
        this.eyesBrushPreviewButton = eyesBrushPreviewButton;
        this.eyesBrushPreviewLayout = eyesBrushPreviewLayout;
        this.eyesBrushSeekBar = eyesBrushSeekBar;
        this.eyesRedoButton = eyesRedoButton;
        this.eyesUndoButton = eyesUndoButton;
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
