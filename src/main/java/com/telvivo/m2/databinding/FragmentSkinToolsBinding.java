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
 * Holds direct references to the views of the skin tools screen. Every field is final and set
 * once. Holding this object keeps the referenced views reachable.
 */
public final class FragmentSkinToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView skinApplyButton;

  @NonNull
  public final ImageView skinCloseButton;

  @NonNull
  public final ConstraintLayout skinConfigLayout;

  @NonNull
  public final MaterialButton skinPreviewButton;

  @NonNull
  public final MaterialButton skinRedoButton;

  @NonNull
  public final StartPointSeekBar skinSeekBar;

  @NonNull
  public final ConstraintLayout skinToolsLayout;

  @NonNull
  public final RecyclerView skinToolsRecyclerView;

  @NonNull
  public final MaterialButton skinUndoButton;

  /**
   * Argument order is fixed. The three ConstraintLayouts, two ImageViews and three MaterialButtons
   * share types, so swapping any pair compiles and binds the wrong view.
   */
  public FragmentSkinToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView skinApplyButton, @NonNull ImageView skinCloseButton,
      @NonNull ConstraintLayout skinConfigLayout, @NonNull BottomFreeBanner skinFreeBanner,
      @NonNull MaterialButton skinPreviewButton, @NonNull MaterialButton skinRedoButton,
      @NonNull StartPointSeekBar skinSeekBar, @NonNull ConstraintLayout skinToolsLayout,
      @NonNull RecyclerView skinToolsRecyclerView, @NonNull MaterialButton skinUndoButton) {
    this.rootView = rootView;
    this.skinApplyButton = skinApplyButton;
    this.skinCloseButton = skinCloseButton;
    this.skinConfigLayout = skinConfigLayout;
    this.skinPreviewButton = skinPreviewButton;
    this.skinRedoButton = skinRedoButton;
    this.skinSeekBar = skinSeekBar;
    this.skinToolsLayout = skinToolsLayout;
    this.skinToolsRecyclerView = skinToolsRecyclerView;
    this.skinUndoButton = skinUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, not skinConfigLayout or skinToolsLayout.
    return rootView;
  }

}
