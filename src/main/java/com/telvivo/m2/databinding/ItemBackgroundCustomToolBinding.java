package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one custom background item: card, icon, name, and reward and premium badges.
 * Same shape as the gallery item binding.
 */
public final class ItemBackgroundCustomToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundCustomRewardToolIcon;

  @NonNull
  public final MaterialCardView backgroundCustomToolCardView;

  @NonNull
  public final ImageView backgroundCustomToolIcon;

  @NonNull
  public final TextView backgroundCustomToolName;

  @NonNull
  public final ImageView backgroundCustomToolPremiumIcon;

  /**
   * The three ImageViews must come in this order: reward icon, tool icon, premium icon. A swap
   * compiles without error.
   */
  public ItemBackgroundCustomToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundCustomRewardToolIcon,
      @NonNull MaterialCardView backgroundCustomToolCardView,
      @NonNull ImageView backgroundCustomToolIcon, @NonNull TextView backgroundCustomToolName,
      @NonNull ImageView backgroundCustomToolPremiumIcon) {
    this.rootView = rootView;
    this.backgroundCustomRewardToolIcon = backgroundCustomRewardToolIcon;
    this.backgroundCustomToolCardView = backgroundCustomToolCardView;
    this.backgroundCustomToolIcon = backgroundCustomToolIcon;
    this.backgroundCustomToolName = backgroundCustomToolName;
    this.backgroundCustomToolPremiumIcon = backgroundCustomToolPremiumIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
