package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root and the icon, name and badge views of one sculpt tool item. The references are
 * final and stay fixed for the binding's lifetime.
 */
public final class ItemSculptToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sculptRewardToolIcon;

  @NonNull
  public final ImageView sculptToolIcon;

  @NonNull
  public final TextView sculptToolName;

  @NonNull
  public final ImageView sculptToolNewIcon;

  @NonNull
  public final ImageView sculptToolPremiumIcon;

  /**
   * Arguments are stored as given, with no null checks despite the annotations.
   */
  public ItemSculptToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sculptRewardToolIcon, @NonNull ImageView sculptToolIcon,
      @NonNull TextView sculptToolName, @NonNull ImageView sculptToolNewIcon,
      @NonNull ImageView sculptToolPremiumIcon) {
    this.rootView = rootView;
    this.sculptRewardToolIcon = sculptRewardToolIcon;
    this.sculptToolIcon = sculptToolIcon;
    this.sculptToolName = sculptToolName;
    this.sculptToolNewIcon = sculptToolNewIcon;
    this.sculptToolPremiumIcon = sculptToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
