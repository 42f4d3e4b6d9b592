package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

public final class FragmentMusclesBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; the toolbar's views are reached through its fields.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView musclesBrushApplyButton;

  @NonNull
  public final ImageView musclesBrushCloseButton;

  @NonNull
  public final ConstraintLayout musclesBrushInstrumentLayout;

  @NonNull
  public final MaterialButton musclesBrushPreviewButton;

  @NonNull
  public final ConstraintLayout musclesBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar musclesBrushSeekBar;

  @NonNull
  public final MaterialButton musclesRedoButton;

  @NonNull
  public final MaterialButton musclesUndoButton;

  /**
   * As in the other brush bindings, apply and close come before rootView. Swapping the two
   * ImageViews, the three ConstraintLayouts or the three MaterialButtons still compiles.
   */
  public FragmentMusclesBrushBinding(@NonNull ImageView musclesBrushApplyButton,
      @NonNull ImageView musclesBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout musclesBrushInstrumentLayout,
      @NonNull ConstraintLayout musclesBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar musclesBrushSeekBar,
      @NonNull MaterialButton musclesBrushPreviewButton, @NonNull MaterialButton musclesRedoButton,
      @NonNull MaterialButton musclesUndoButton) {
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.musclesBrushApplyButton = musclesBrushApplyButton;
    this.musclesBrushCloseButton = musclesBrushCloseButton;
    this.musclesBrushInstrumentLayout = musclesBrushInstrumentLayout;
    this.musclesBrushPreviewButton = musclesBrushPreviewButton;
    this.musclesBrushPreviewLayout = musclesBrushPreviewLayout;
    this.musclesBrushSeekBar = musclesBrushSeekBar;
    this.musclesRedoButton = musclesRedoButton;
    this.musclesUndoButton = musclesUndoButton;
  }

  /**
   * Returns the ConstraintLayout root as a View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
