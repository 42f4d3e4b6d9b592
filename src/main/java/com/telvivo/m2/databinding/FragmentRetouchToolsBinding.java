package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of the retouch tools screen. Every field is final and set
 * once. Holding this object keeps the referenced views reachable.
 */
public final class FragmentRetouchToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView retouchApplyButton;

  @NonNull
  public final ImageView retouchCloseButton;

  @NonNull
  public final ConstraintLayout retouchConfigLayout;

  @NonNull
  public final MaterialButton retouchPreviewButton;

  @NonNull
  public final MaterialButton retouchRedoButton;

  @NonNull
  public final StartPointSeekBar retouchSeekBar;

  @NonNull
  public final ConstraintLayout retouchToolsLayout;

  @NonNull
  public final RecyclerView retouchToolsRecyclerView;

  @NonNull
  public final MaterialButton retouchUndoButton;

  /**
   * Arguments must follow this order exactly. The two ImageViews, three MaterialButtons and three
   * ConstraintLayouts are interchangeable to the compiler, so a swap binds the wrong view without
   * any error.
   */
  public FragmentRetouchToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView retouchApplyButton, @NonNull ImageView retouchCloseButton,
      @NonNull ConstraintLayout retouchConfigLayout, @NonNull BottomFreeBanner retouchFreeBanner,
      @NonNull MaterialButton retouchPreviewButton, @NonNull MaterialButton retouchRedoButton,
      @NonNull StartPointSeekBar retouchSeekBar, @NonNull ConstraintLayout retouchToolsLayout,
      @NonNull RecyclerView retouchToolsRecyclerView, @NonNull MaterialButton retouchUndoButton) {
    this.rootView = rootView;
    this.retouchApplyButton = retouchApplyButton;
    this.retouchCloseButton = retouchCloseButton;
    this.retouchConfigLayout = retouchConfigLayout;
    this.retouchPreviewButton = retouchPreviewButton;
    this.retouchRedoButton = retouchRedoButton;
    this.retouchSeekBar = retouchSeekBar;
    this.retouchToolsLayout = retouchToolsLayout;
    this.retouchToolsRecyclerView = retouchToolsRecyclerView;
    this.retouchUndoButton = retouchUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, never retouchConfigLayout or retouchToolsLayout.
    return rootView;
  }

}
