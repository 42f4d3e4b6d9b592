package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

public final class FragmentMakeupBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a View, so its views are reached through its own fields.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView makeupBrushApplyButton;

  @NonNull
  public final ImageView makeupBrushCloseButton;

  @NonNull
  public final ConstraintLayout makeupBrushInstrumentLayout;

  @NonNull
  public final MaterialButton makeupBrushPreviewButton;

  @NonNull
  public final ConstraintLayout makeupBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar makeupBrushSeekBar;

  @NonNull
  public final MaterialButton makeupRedoButton;

  @NonNull
  public final MaterialButton makeupUndoButton;

  /**
   * Parameter order differs from field order: the apply and close ImageViews come before rootView.
   * Swapping those two, the three ConstraintLayouts or the three MaterialButtons still compiles.
   */
  public FragmentMakeupBrushBinding(@NonNull ImageView makeupBrushApplyButton,
      @NonNull ImageView makeupBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout makeupBrushInstrumentLayout,
      @NonNull ConstraintLayout makeupBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar makeupBrushSeekBar,
      @NonNull MaterialButton makeupBrushPreviewButton, @NonNull MaterialButton makeupRedoButton,
      @NonNull MaterialButton makeupUndoButton) {
    // Each field is written once here and is final, so the binding never points at a different
    // view later.
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.makeupBrushApplyButton = makeupBrushApplyButton;
    this.makeupBrushCloseButton = makeupBrushCloseButton;
    this.makeupBrushInstrumentLayout = makeupBrushInstrumentLayout;
    this.makeupBrushPreviewButton = makeupBrushPreviewButton;
    this.makeupBrushPreviewLayout = makeupBrushPreviewLayout;
    this.makeupBrushSeekBar = makeupBrushSeekBar;
    this.makeupRedoButton = makeupRedoButton;
    this.makeupUndoButton = makeupUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
