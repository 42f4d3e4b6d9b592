package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

public final class FragmentHairstyleBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, so its views are reached through its own fields.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView hairstyleBrushApplyButton;

  @NonNull
  public final ImageView hairstyleBrushCloseButton;

  @NonNull
  public final ConstraintLayout hairstyleBrushInstrumentLayout;

  @NonNull
  public final MaterialButton hairstyleBrushPreviewButton;

  @NonNull
  public final ConstraintLayout hairstyleBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar hairstyleBrushSeekBar;

  @NonNull
  public final MaterialButton hairstyleRedoButton;

  @NonNull
  public final MaterialButton hairstyleUndoButton;

  /**
   * Parameter order differs from field order: the apply and close ImageViews come before rootView.
   * Callers must follow this order, and swapping those two ImageViews or the three
   * ConstraintLayouts still compiles.
   */
  public FragmentHairstyleBrushBinding(@NonNull ImageView hairstyleBrushApplyButton,
      @NonNull ImageView hairstyleBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hairstyleBrushInstrumentLayout,
      @NonNull ConstraintLayout hairstyleBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar hairstyleBrushSeekBar,
      @NonNull MaterialButton hairstyleBrushPreviewButton,
      @NonNull MaterialButton hairstyleRedoButton,
      @NonNull MaterialButton hairstyleUndoButton) {
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.hairstyleBrushApplyButton = hairstyleBrushApplyButton;
    this.hairstyleBrushCloseButton = hairstyleBrushCloseButton;
    this.hairstyleBrushInstrumentLayout = hairstyleBrushInstrumentLayout;
    this.hairstyleBrushPreviewButton = hairstyleBrushPreviewButton;
    this.hairstyleBrushPreviewLayout = hairstyleBrushPreviewLayout;
    this.hairstyleBrushSeekBar = hairstyleBrushSeekBar;
    this.hairstyleRedoButton = hairstyleRedoButton;
    this.hairstyleUndoButton = hairstyleUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
