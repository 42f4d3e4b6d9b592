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
 * Holds direct references to the views of the shape tools screen, including a separate layout and
 * text for the no-points-detected state. Every field is final and assigned once.
 */
public final class FragmentShapeToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView shapeApplyButton;

  @NonNull
  public final ImageView shapeCloseButton;

  @NonNull
  public final ConstraintLayout shapeConfigLayout;

  @NonNull
  public final BottomFreeBanner shapeFreeBanner;

  @NonNull
  public final FrameLayout shapeNoPointsDetectedLayout;

  @NonNull
  public final TextView shapeNoPointsDetectedText;

  @NonNull
  public final MaterialButton shapePreviewButton;

  @NonNull
  public final MaterialButton shapeRedoButton;

  @NonNull
  public final StartPointSeekBar shapeSeekBar;

  @NonNull
  public final ImageView shapeToolPremiumIcon;

  @NonNull
  public final ConstraintLayout shapeToolsLayout;

  @NonNull
  public final RecyclerView shapeToolsRecyclerView;

  @NonNull
  public final MaterialButton shapeUndoButton;

  /**
   * Fourteen arguments in a fixed order. Three ConstraintLayouts (rootView, shapeConfigLayout,
   * shapeToolsLayout), three ImageViews and three MaterialButtons share types, so a swapped
   * argument compiles but binds the wrong view.
   */
  public FragmentShapeToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shapeApplyButton, @NonNull ImageView shapeCloseButton,
      @NonNull ConstraintLayout shapeConfigLayout, @NonNull BottomFreeBanner shapeFreeBanner,
      @NonNull FrameLayout shapeNoPointsDetectedLayout,
      @NonNull TextView shapeNoPointsDetectedText, @NonNull MaterialButton shapePreviewButton,
      @NonNull MaterialButton shapeRedoButton, @NonNull StartPointSeekBar shapeSeekBar,
      @NonNull ImageView shapeToolPremiumIcon, @NonNull ConstraintLayout shapeToolsLayout,
      @NonNull RecyclerView shapeToolsRecyclerView, @NonNull MaterialButton shapeUndoButton) {
    this.rootView = rootView;
    this.shapeApplyButton = shapeApplyButton;
    this.shapeCloseButton = shapeCloseButton;
    this.shapeConfigLayout = shapeConfigLayout;
    this.shapeFreeBanner = shapeFreeBanner;
    // The layout and its text are kept as separate fields, so visibility and message can be
    // changed independently.
    this.shapeNoPointsDetectedLayout = shapeNoPointsDetectedLayout;
    this.shapeNoPointsDetectedText = shapeNoPointsDetectedText;
    this.shapePreviewButton = shapePreviewButton;
    this.shapeRedoButton = shapeRedoButton;
    this.shapeSeekBar = shapeSeekBar;
    this.shapeToolPremiumIcon = shapeToolPremiumIcon;
    this.shapeToolsLayout = shapeToolsLayout;
    this.shapeToolsRecyclerView = shapeToolsRecyclerView;
    this.shapeUndoButton = shapeUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Always the rootView argument, never shapeConfigLayout or shapeToolsLayout.
    return rootView;
  }

}
