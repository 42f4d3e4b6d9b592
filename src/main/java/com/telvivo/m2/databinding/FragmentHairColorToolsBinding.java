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
 * Holds final references to the views of one hair colour tools layout. Each field is set once in
 * the constructor and never reassigned, so replaced views need a new binding object.
 */
public final class FragmentHairColorToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView hairColorApplyButton;

  @NonNull
  public final MaterialButton hairColorBrushButton;

  @NonNull
  public final ImageView hairColorCloseButton;

  @NonNull
  public final ConstraintLayout hairColorConfigLayout;

  @NonNull
  public final BottomFreeBanner hairColorFreeBanner;

  @NonNull
  public final FrameLayout hairColorGroupLayout;

  @NonNull
  public final RecyclerView hairColorGroupRecycleView;

  @NonNull
  public final MaterialButton hairColorPreviewButton;

  @NonNull
  public final StartPointSeekBar hairColorSeekBar;

  @NonNull
  public final ConstraintLayout hairColorToolsLayout;

  @NonNull
  public final RecyclerView hairColorToolsRecyclerView;

  /**
   * Arguments are matched by position and several share a type: the two ImageViews, the three
   * ConstraintLayouts and the two MaterialButtons all compile in either order, so a swap only
   * shows when the wrong view reacts.
   */
  public FragmentHairColorToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hairColorApplyButton, @NonNull MaterialButton hairColorBrushButton,
      @NonNull ImageView hairColorCloseButton, @NonNull ConstraintLayout hairColorConfigLayout,
      @NonNull BottomFreeBanner hairColorFreeBanner, @NonNull FrameLayout hairColorGroupLayout,
      @NonNull RecyclerView hairColorGroupRecycleView, @NonNull MaterialButton hairColorPreviewButton,
      @NonNull StartPointSeekBar hairColorSeekBar, @NonNull ConstraintLayout hairColorToolsLayout,
      @NonNull RecyclerView hairColorToolsRecyclerView) {
    this.rootView = rootView;
    this.hairColorApplyButton = hairColorApplyButton;
    this.hairColorBrushButton = hairColorBrushButton;
    this.hairColorCloseButton = hairColorCloseButton;
    this.hairColorConfigLayout = hairColorConfigLayout;
    this.hairColorFreeBanner = hairColorFreeBanner;
    this.hairColorGroupLayout = hairColorGroupLayout;
    this.hairColorGroupRecycleView = hairColorGroupRecycleView;
    this.hairColorPreviewButton = hairColorPreviewButton;
    this.hairColorSeekBar = hairColorSeekBar;
    this.hairColorToolsLayout = hairColorToolsLayout;
    this.hairColorToolsRecyclerView = hairColorToolsRecyclerView;
  }

  /**
   * Returns the ConstraintLayout root as a plain View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
