package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds final views of the hair colour brush screen. brushToolbar is a nested binding, reached as
 * an object rather than a view.
 */
public final class FragmentHairColorBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BrushToolbarBinding brushToolbar;

    @NonNull
    public final ImageView hairColorBrushApplyButton;

    @NonNull
    public final ImageView hairColorBrushCloseButton;

    @NonNull
    public final ConstraintLayout hairColorBrushInstrumentLayout;

    @NonNull
    public final MaterialButton hairColorBrushPreviewButton;

    @NonNull
    public final ConstraintLayout hairColorBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar hairColorBrushSeekBar;

    @NonNull
    public final MaterialButton hairColorRedoButton;

    @NonNull
    public final MaterialButton hairColorUndoButton;

    /**
     * The ImageViews come first and rootView third, unlike the field order. Apply and close share
     * a type, and so do the three MaterialButtons, so swapped arguments compile.
     */
    public FragmentHairColorBrushBinding(@NonNull ImageView hairColorBrushApplyButton,
            @NonNull ImageView hairColorBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout hairColorBrushInstrumentLayout,
            @NonNull ConstraintLayout hairColorBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar hairColorBrushSeekBar,
            @NonNull MaterialButton hairColorBrushPreviewButton,
            @NonNull MaterialButton hairColorRedoButton,
            @NonNull MaterialButton hairColorUndoButton) {
        this.rootView = rootView;
        this.brushToolbar = brushToolbar;
        this.hairColorBrushApplyButton = hairColorBrushApplyButton;
        this.hairColorBrushCloseButton = hairColorBrushCloseButton;
        this.hairColorBrushInstrumentLayout = hairColorBrushInstrumentLayout;
        this.hairColorBrushPreviewButton = hairColorBrushPreviewButton;
        this.hairColorBrushPreviewLayout = hairColorBrushPreviewLayout;
        this.hairColorBrushSeekBar = hairColorBrushSeekBar;
        this.hairColorRedoButton = hairColorRedoButton;
        this.hairColorUndoButton = hairColorUndoButton;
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
