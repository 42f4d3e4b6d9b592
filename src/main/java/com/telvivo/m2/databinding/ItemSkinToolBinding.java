package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one skin tool item. Unlike the sculpt and shape items, it has a premium icon
 * but no new badge field.
 */
public final class ItemSkinToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView skinRewardToolIcon;

  @NonNull
  public final ImageView skinToolIcon;

  @NonNull
  public final TextView skinToolName;

  @NonNull
  public final ImageView skinToolPremiumIcon;

  /**
   * Views are stored as passed, with no null checks.
   */
  public ItemSkinToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView skinRewardToolIcon, @NonNull ImageView skinToolIcon,
      @NonNull TextView skinToolName, @NonNull ImageView skinToolPremiumIcon) {
    this.rootView = rootView;
    this.skinRewardToolIcon = skinRewardToolIcon;
    this.skinToolIcon = skinToolIcon;
    this.skinToolName = skinToolName;
    this.skinToolPremiumIcon = skinToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
