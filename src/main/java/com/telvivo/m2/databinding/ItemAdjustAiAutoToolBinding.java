package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one AI auto adjust item: icon, name, reward, new and premium badges, plus
 * left and right divider images.
 */
public final class ItemAdjustAiAutoToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustAIRewardToolIcon;

  @NonNull
  public final ImageView adjustAIToolIcon;

  @NonNull
  public final ImageView adjustAIToolLeftDiv;

  @NonNull
  public final TextView adjustAIToolName;

  @NonNull
  public final ImageView adjustAIToolNewIcon;

  @NonNull
  public final ImageView adjustAIToolPremiumIcon;

  @NonNull
  public final ImageView adjustAIToolRightDiv;

  /**
   * Seven ImageView-typed arguments follow rootView. Their order must match the fields, since
   * swapping any two compiles and binds the wrong view.
   */
  public ItemAdjustAiAutoToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustAIRewardToolIcon, @NonNull ImageView adjustAIToolIcon,
      @NonNull ImageView adjustAIToolLeftDiv, @NonNull TextView adjustAIToolName,
      @NonNull ImageView adjustAIToolNewIcon, @NonNull ImageView adjustAIToolPremiumIcon,
      @NonNull ImageView adjustAIToolRightDiv) {
    this.rootView = rootView;
    this.adjustAIRewardToolIcon = adjustAIRewardToolIcon;
    this.adjustAIToolIcon = adjustAIToolIcon;
    this.adjustAIToolLeftDiv = adjustAIToolLeftDiv;
    this.adjustAIToolName = adjustAIToolName;
    this.adjustAIToolNewIcon = adjustAIToolNewIcon;
    this.adjustAIToolPremiumIcon = adjustAIToolPremiumIcon;
    this.adjustAIToolRightDiv = adjustAIToolRightDiv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
