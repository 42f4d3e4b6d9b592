package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of the uncrop tools screen. This screen has a reset button
 * and no seek bar, undo or redo. Fields are final and set once.
 */
public final class FragmentUncropToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView applyUncropButtonText;

  @NonNull
  public final ImageView categoryPreimumBadge;

  /**
   * uncropApplyButton (ImageView) and uncropApplyUncropButton (ConstraintLayout, containing
   * applyUncropButtonText) are distinct views. Keep their roles apart.
   */
  @NonNull
  public final ImageView uncropApplyButton;

  @NonNull
  public final ConstraintLayout uncropApplyUncropButton;

  @NonNull
  public final ImageView uncropCloseButton;

  @NonNull
  public final ConstraintLayout uncropConfigLayout;

  @NonNull
  public final ImageView uncropDoneIcon;

  @NonNull
  public final BottomFreeBanner uncropFreeBanner;

  @NonNull
  public final MaterialButton uncropPreviewButton;

  @NonNull
  public final MaterialButton uncropResetButton;

  @NonNull
  public final ConstraintLayout uncropToolsLayout;

  @NonNull
  public final RecyclerView uncropToolsRecyclerView;

  /**
   * Thirteen arguments in a fixed order. Four ConstraintLayouts and four ImageViews share types,
   * so a swap compiles silently.
   */
  public FragmentUncropToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyUncropButtonText, @NonNull ImageView categoryPreimumBadge,
      @NonNull ImageView uncropApplyButton, @NonNull ConstraintLayout uncropApplyUncropButton,
      @NonNull ImageView uncropCloseButton, @NonNull ConstraintLayout uncropConfigLayout,
      @NonNull ImageView uncropDoneIcon, @NonNull BottomFreeBanner uncropFreeBanner,
      @NonNull MaterialButton uncropPreviewButton, @NonNull MaterialButton uncropResetButton,
      @NonNull ConstraintLayout uncropToolsLayout, @NonNull RecyclerView uncropToolsRecyclerView) {
    this.rootView = rootView;
    this.applyUncropButtonText = applyUncropButtonText;
    this.categoryPreimumBadge = categoryPreimumBadge;
    this.uncropApplyButton = uncropApplyButton;
    this.uncropApplyUncropButton = uncropApplyUncropButton;
    this.uncropCloseButton = uncropCloseButton;
    this.uncropConfigLayout = uncropConfigLayout;
    this.uncropDoneIcon = uncropDoneIcon;
    this.uncropFreeBanner = uncropFreeBanner;
    this.uncropPreviewButton = uncropPreviewButton;
    this.uncropResetButton = uncropResetButton;
    this.uncropToolsLayout = uncropToolsLayout;
    this.uncropToolsRecyclerView = uncropToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, not uncropConfigLayout or uncropToolsLayout.
    return rootView;
  }

}
