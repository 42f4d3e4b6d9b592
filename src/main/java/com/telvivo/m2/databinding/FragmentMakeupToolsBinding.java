package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * Final references to the makeup tools views, each set once in the constructor. A newly inflated
 * layout needs a new binding.
 */
public final class FragmentMakeupToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView makeupApplyButton;

  @NonNull
  public final MaterialButton makeupBrushButton;

  @NonNull
  public final ImageView makeupCloseButton;

  @NonNull
  public final ConstraintLayout makeupConfigLayout;

  @NonNull
  public final BottomFreeBanner makeupFreeBanner;

  @NonNull
  public final FrameLayout makeupGroupLayout;

  @NonNull
  public final RecyclerView makeupGroupRecycleView;

  @NonNull
  public final MaterialButton makeupPreviewButton;

  @NonNull
  public final StartPointSeekBar makeupSeekBar;

  @NonNull
  public final ConstraintLayout makeupToolsLayout;

  @NonNull
  public final RecyclerView makeupToolsRecyclerView;

  /**
   * Twelve arguments by position. The two ImageViews, three ConstraintLayouts, two MaterialButtons
   * and two RecyclerViews share types, so a swapped pair compiles and binds the wrong view.
   */
  public FragmentMakeupToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView makeupApplyButton, @NonNull MaterialButton makeupBrushButton,
      @NonNull ImageView makeupCloseButton, @NonNull ConstraintLayout makeupConfigLayout,
      @NonNull BottomFreeBanner makeupFreeBanner, @NonNull FrameLayout makeupGroupLayout,
      @NonNull RecyclerView makeupGroupRecycleView, @NonNull MaterialButton makeupPreviewButton,
      @NonNull StartPointSeekBar makeupSeekBar, @NonNull ConstraintLayout makeupToolsLayout,
      @NonNull RecyclerView makeupToolsRecyclerView) {
    this.rootView = rootView;
    this.makeupApplyButton = makeupApplyButton;
    this.makeupBrushButton = makeupBrushButton;
    this.makeupCloseButton = makeupCloseButton;
    this.makeupConfigLayout = makeupConfigLayout;
    this.makeupFreeBanner = makeupFreeBanner;
    this.makeupGroupLayout = makeupGroupLayout;
    this.makeupGroupRecycleView = makeupGroupRecycleView;
    this.makeupPreviewButton = makeupPreviewButton;
    this.makeupSeekBar = makeupSeekBar;
    this.makeupToolsLayout = makeupToolsLayout;
    this.makeupToolsRecyclerView = makeupToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
