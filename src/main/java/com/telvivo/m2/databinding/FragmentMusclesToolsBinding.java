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
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Unlike the other tools bindings, this one also holds undo and redo buttons and
 * musclesToolPremiumIcon. All fields are final and set once.
 */
public final class FragmentMusclesToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView musclesApplyButton;

  @NonNull
  public final MaterialButton musclesBrushButton;

  @NonNull
  public final ImageView musclesCloseButton;

  @NonNull
  public final ConstraintLayout musclesConfigLayout;

  @NonNull
  public final BottomFreeBanner musclesFreeBanner;

  @NonNull
  public final FrameLayout musclesNoPointsDetectedLayout;

  @NonNull
  public final TextView musclesNoPointsDetectedText;

  @NonNull
  public final MaterialButton musclesPreviewButton;

  @NonNull
  public final MaterialButton musclesRedoButton;

  @NonNull
  public final StartPointSeekBar musclesSeekBar;

  @NonNull
  public final ImageView musclesToolPremiumIcon;

  @NonNull
  public final ConstraintLayout musclesToolsLayout;

  @NonNull
  public final RecyclerView musclesToolsRecyclerView;

  @NonNull
  public final MaterialButton musclesUndoButton;

  /**
   * Fifteen arguments by position, in alphabetical order after rootView rather than grouped by
   * role. The four MaterialButtons, three ImageViews and three ConstraintLayouts can be swapped
   * without a compile error.
   */
  public FragmentMusclesToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView musclesApplyButton, @NonNull MaterialButton musclesBrushButton,
      @NonNull ImageView musclesCloseButton, @NonNull ConstraintLayout musclesConfigLayout,
      @NonNull BottomFreeBanner musclesFreeBanner,
      @NonNull FrameLayout musclesNoPointsDetectedLayout,
      @NonNull TextView musclesNoPointsDetectedText, @NonNull MaterialButton musclesPreviewButton,
      @NonNull MaterialButton musclesRedoButton, @NonNull StartPointSeekBar musclesSeekBar,
      @NonNull ImageView musclesToolPremiumIcon, @NonNull ConstraintLayout musclesToolsLayout,
      @NonNull RecyclerView musclesToolsRecyclerView, @NonNull MaterialButton musclesUndoButton) {
    this.rootView = rootView;
    this.musclesApplyButton = musclesApplyButton;
    this.musclesBrushButton = musclesBrushButton;
    this.musclesCloseButton = musclesCloseButton;
    this.musclesConfigLayout = musclesConfigLayout;
    this.musclesFreeBanner = musclesFreeBanner;
    this.musclesNoPointsDetectedLayout = musclesNoPointsDetectedLayout;
    this.musclesNoPointsDetectedText = musclesNoPointsDetectedText;
    this.musclesPreviewButton = musclesPreviewButton;
    this.musclesRedoButton = musclesRedoButton;
    this.musclesSeekBar = musclesSeekBar;
    this.musclesToolPremiumIcon = musclesToolPremiumIcon;
    this.musclesToolsLayout = musclesToolsLayout;
    this.musclesToolsRecyclerView = musclesToolsRecyclerView;
    this.musclesUndoButton = musclesUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
